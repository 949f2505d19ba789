/*
 * Loads daily records for the view's order and project, showing a wait dialog during the request
 * and passing the result or error back to the view.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.ItemListContract

class ItemListPresenter : ItemListContract.Presenter() {
    override fun requestDailyList() {
        view?.showWaitDialog()
        launchRequest(
                {
                    // view!! throws if the view is gone when this block runs; the later blocks use
                    // view?. instead.
                    ApiServiceFactory.apiService()
                            .listDailyRecords(view!!.getOrderId(), view!!.getProjectId())
                            .await()
                },
                {
                    view?.getDailyList(it)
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
