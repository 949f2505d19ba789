/*
 * Fetches an order's detail and submits an audit status for its project-manager appointment, each
 * through launchRequest with a wait dialog shown first and hidden in the final callback, passing
 * results or errors to the attached view.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_base.bean.OrderInfoDetailBean
import com.calvirex.module_order.mvp.contract.OrderInfoContract
import app.util.AppUtils.queryDeferredWrap

class OrderInfoPresenter : OrderInfoContract.Presenter() {

    override fun postAcceptAppoint(auditStatus: Int) {
        getView()?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().dealAppointProjectManager(
                getView()!!.getOrderId(), auditStatus
            ).await()
        }, {
            // The audit status is passed back with the response so the view knows which decision
            // succeeded.
            getView()?.postSuccess(it, auditStatus)
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }

    override fun requestOrderInfoDetail(orderId: String) {
        getView()?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().getOrderDetail(orderId, "").await()
        }, { bean: OrderInfoDetailBean? ->
            getView()?.getOrderInfoDetail(bean)
        }, {
            getView()?.showError(it)
        },{
            getView()?.hideWaitDialog()
        })
    }
}
