package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.PurchaseApplyDetailContract

class PurchaseApplyDetailPresenter : PurchaseApplyDetailContract.Presenter() {

    /**
     * auditType is passed back to approvalSuccess so the view can act on the decision it
     * submitted; the ids come from the view with !!, so it must be attached.
     */
    override fun approvePurchaseInfo(auditType: Int,auditRemark:String) {
        // Hidden by the complete callback below.
        getView()?.showWaitDialog()
        launchRequest(
                block = {
                    ApiServiceFactory.apiService().auditPurchase(getView()!!.projectId, getView()!!.purchaseId, auditType,auditRemark).await()
                },
                success = {
                    getView()?.approvalSuccess(auditType)
                },
                error = { msg ->
                    getView()?.showError(msg)
                },
                complete = {
                    getView()?.hideWaitDialog()
                })
    }

    override fun requestPurchaseApplyDetail() {
        getView()?.showWaitDialog()
        launchRequest(
                block = {
                    ApiServiceFactory.apiService().getPurchaseDetail(getView()!!.purchaseId).await()
                },
                success = { bean ->
                    getView()?.getPurchaseApplyDetail(bean)
                },
                error = { msg ->
                    getView()?.showError(msg)
                },
                complete = {
                    getView()?.hideWaitDialog()
                })
    }
}
