/*
 * Fetches one order's detail by the view's orderId and passes the result, or its error, back to
 * the view, with a wait dialog shown first and hidden in the last block.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_home.mvp.contract.CommonProjectDetailContract

class CommonProjectDetailPresenter: CommonProjectDetailContract.Presenter(){
    override fun requestOrderInfoDetail() {
        getView()?.showWaitDialog()
        launchRequest({
            val api = ApiServiceFactory.apiService()
            // getView()!! throws if no view is attached when this block runs.
            api.getOrderDetail(getView()!!.orderId, "").await()
        },{
            getView()?.getOrderBaseInfo(it)
        },{
            getView()?.showError(it)
        },{
            getView()?.hideWaitDialog()
        })



    }
}
