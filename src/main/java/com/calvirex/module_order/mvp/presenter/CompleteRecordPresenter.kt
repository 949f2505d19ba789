/*
 * Loads completion records for the view's order, showing a wait dialog while the API call runs and
 * passing the records or the error back to the view.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.CompleteRecordContract

class CompleteRecordPresenter : CompleteRecordContract.Presenter() {

    override fun requestCompleteRecords(){
        view?.showWaitDialog()
        launchRequest(
            {
                // The order id is read from the view when this block runs.
                ApiServiceFactory.apiService().listCompleteRecords(view!!.getOrderId(),
                    1
                ).await()
            },
            { view?.getCompleteRecords(it) },
            { view?.showError(it) },
            { view?.hideWaitDialog() }
        )
    }

}
