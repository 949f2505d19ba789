/*
 * Drives the pay-method change approval screen: each request shows a wait dialog, calls the API
 * with the view's orderId, returns the result or error to the view, then hides the dialog.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_home.mvp.contract.PaymethodApprovalContract

class PaymethodApprovalPresenter :PaymethodApprovalContract.Presenter(){
    /**
     * 转款审核
     * @param auditStatus Int
     * @param auditRemark String
     */
    override fun postApproval(auditStatus: Int, auditRemark: String) {
        view?.showWaitDialog()
        launchRequest(
            {
                // orderId is read from the view when this block runs, so the view must be attached
                // then.
                ApiServiceFactory.apiService().auditModifyPayType(view!!.orderId,auditStatus,auditRemark).await()
            },
            {
                // auditStatus goes back with the response so the view knows which decision
                // succeeded.
                view?.postSuccess(it,auditStatus)
            },
            {
                view?.showError(it)
            },
            {
                view?.hideWaitDialog()
            }
        )
    }

    /**
     * 获取转款详情
     */
    override fun requestPaymethodDetail() {
        view?.showWaitDialog()
        launchRequest(
            {
                // Uses the same view orderId as the approval call.
                ApiServiceFactory.apiService().getModifyPayTypeDetail(view!!.orderId).await()
            },
            {
                view?.getPaymethodDetail(it)
            },
            {
                view?.showError(it)
            },
            {
                view?.hideWaitDialog()
            }
        )
    }

}
