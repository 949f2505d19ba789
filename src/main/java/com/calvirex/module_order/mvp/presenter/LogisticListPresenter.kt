/*
 * Loads logistics records for the view's order and project, showing a wait dialog during the
 * request and passing the result or error back to the view.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.LogisticListContract

class LogisticListPresenter : LogisticListContract.Presenter() {
    override fun requestLogisticList() {
        view?.showWaitDialog()
        launchRequest(
                {
                    // Both ids are read through view!!, so a view that is gone when this block
                    // runs throws.
                    ApiServiceFactory.apiService()
                            .listLogisticsRecords(view!!.getOrderId(), view!!.getProjectId())
                            .await()
                },
                {
                    view?.getLogisticList(it)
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
