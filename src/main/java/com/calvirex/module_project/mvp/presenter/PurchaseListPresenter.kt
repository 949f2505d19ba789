/*
 * Loads one page of purchase requests for the view and passes the list or the error back to it.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.PurchaseListContract

/**
 * 采购申请单列表
 */
class PurchaseListPresenter : PurchaseListContract.Presenter() {
    override fun requestPurchaseList() {
        view?.showWaitDialog()
        // Page size is fixed at ten, while the order, page and project come from the view, which
        // must be attached here.
        launchRequest({ ApiServiceFactory.apiService().listPurchases(view!!.orderId, view!!.pageNum, 10,view!!.projectId).await() }, {
            view?.getPurchaseApplyList(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }
}
