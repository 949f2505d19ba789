/*
 * Fetches arrival records for the view's order id and passes them to the view, showing a wait
 * dialog meanwhile.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.ArrivalRecordContract

class ArrivalRecordPresenter :
    ArrivalRecordContract.Presenter() {

    override fun requestArrivalRecordList() {
        getView()?.showWaitDialog()
        launchRequest({
            // Unlike the other calls, getView()!! throws if no view is attached.
            ApiServiceFactory.apiService().listArrivalRecords(getView()!!.getOrderId(), 0).await()
        }, {
            getView()?.getArrivalRecordList(it)
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }
}
