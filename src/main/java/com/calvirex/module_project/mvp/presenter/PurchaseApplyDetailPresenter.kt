/*
 * Loads a purchase application's details and submits an audit decision on it, both through the
 * shared API service. Each method shows the wait dialog first, runs its request through
 * launchRequest, passes the result or error message to the view, and hides the dialog in
 * finallyBlock.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.PurchaseApplyDetailContract

class PurchaseApplyDetailPresenter : PurchaseApplyDetailContract.Presenter() {

    /**
     * auditType goes to the server and is passed back to approvalSuccess, so the view knows which
     * decision succeeded; the IDs are read from the view with !!, so it must be attached.
     */
    override fun approvePurchaseInfo(auditType: Int,auditRemark:String) {
        getView()?.showWaitDialog()
        launchRequest(
                tryBlock = {
                    ApiServiceFactory.apiService().auditPurchase(getView()!!.projectId, getView()!!.purchaseId, auditType,auditRemark).await()
                },
                successBlock = {
                    getView()?.approvalSuccess(auditType)
                },
                catchBlock = { msg ->
                    getView()?.showError(msg)
                },
                finallyBlock = {
                    getView()?.hideWaitDialog()
                })
    }

    /**
     * Only purchaseId is sent here, while the audit call also sends projectId.
     */
    override fun requestPurchaseApplyDetail() {
        getView()?.showWaitDialog()
        launchRequest(
                tryBlock = {
                    ApiServiceFactory.apiService().getPurchaseDetail(getView()!!.purchaseId).await()
                },
                successBlock = { bean ->
                    getView()?.getPurchaseApplyDetail(bean)
                },
                catchBlock = { msg ->
                    getView()?.showError(msg)
                },
                finallyBlock = {
                    getView()?.hideWaitDialog()
                })
    }
}
