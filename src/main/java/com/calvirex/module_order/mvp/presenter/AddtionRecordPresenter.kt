/*
 * Fetches the added-item records for the view's order and project from the API service, shows a
 * wait dialog first, then passes the result or error back to the view.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.AddtionRecordContract

class AddtionRecordPresenter : AddtionRecordContract.Presenter() {

    override fun requestAddtionRecords() {
        view?.showWaitDialog()
        launchRequest({
            // Both ids are read with view!!, so the view must still be attached when this request
            // block runs.
            ApiServiceFactory.apiService().listAddItems(
                view!!.getOrderId(),
                0,
                view!!.getProjectId()
            ).await()
        }, {
            view?.getRequestAddtionRecords(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }
}
