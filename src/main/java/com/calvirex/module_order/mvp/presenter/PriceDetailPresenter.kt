/*
 * Fetches the view's order price breakdown through the shared API service, then forwards the
 * result or any error to the view and hides the wait dialog.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.PriceDetailContract

class PriceDetailPresenter : PriceDetailContract.Presenter() {

    override fun reqeustPriceDetail() {
        launchRequest({
            val appApi = ApiServiceFactory.apiService()
            appApi.getPriceDetail(getView()!!.getOrderId()).await()
        }, {
            getView()?.getPriceDetail(it)
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }
}
