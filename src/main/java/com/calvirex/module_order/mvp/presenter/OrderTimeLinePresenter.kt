/*
 * Loads an order's record list for the timeline view. It shows a wait dialog, requests the records
 * using the view's orderId, and hands the result back to the view.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.OrderTimeLineContract

class OrderTimeLinePresenter : OrderTimeLineContract.Presenter() {

    override fun requestOrderRecordList() {
        view?.showWaitDialog()
        launchRequest(
            {
                // The call reads orderId through view!!, so it needs the view to be attached when
                // the request runs.
                ApiServiceFactory.apiService().getOrderRecordList(view!!.orderId, "").await()
            },
            {
                view?.getOrderRecordList(it)
            },
            {
            },
            {
                view?.hideWaitDialog()
            }
        )
    }
}
