/*
 * Runs two order requests. Each one shows a wait dialog and then passes four blocks to
 * launchRequest: the request itself, a block that hands the result to the view, one that shows the
 * error, and one that hides the dialog.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.ApplyProgressContract

class ApplyProgressPresenter : ApplyProgressContract.Presenter() {
    /**
     * 请求进度付款申请详情
     */
    override fun requestProgressPaymentDetail() {
        view?.showWaitDialog()
        launchRequest(
            {
                ApiServiceFactory.apiService()
                    .getProgressPaymentDetail(view!!.getOrderId())
                    .await()
            },
            {
                view?.getPaymentDetail(it)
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
     * 提交进度付款申请
     */
    override fun postProgressPaymentApply(mOrderId: String, auditRemark: String) {
        // The order id comes in as a parameter here, whereas the detail request reads it from the
        // view.
        view?.showWaitDialog()
        launchRequest(
            {
                ApiServiceFactory.apiService()
                    .applyProgressPayment(mOrderId, auditRemark)
                    .await()
            },
            {
                view?.postSuccess(it)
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
