/*
 * Loads the purchase application detail for the view's purchaseId and hands the result or error to
 * the view.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.ChainApplyContract

class ChainApplyPresenter : ChainApplyContract.Presenter() {

    override fun requestPurchaseApplyDetail() {
        view?.showWaitDialog()
        // view!! throws if the view is null when this block runs.
        launchRequest({ApiServiceFactory.apiService().getPurchaseDetail(view!!.purchaseId).await()
        }, {
            view?.getPurchaseApplyDetail(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }
}
