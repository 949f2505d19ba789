/*
 * Requests the home page info and passes the result, or its error, to the view, showing a wait
 * dialog first and hiding it in the last block.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_home.mvp.contract.HomeContract

class HomePresenter :HomeContract.Presenter(){

    override fun requestHomePageInfo() {
        getView()?.showWaitDialog()
        launchRequest({
            val api = ApiServiceFactory.apiService()
            api.getHomePageInfo().await()
        },{
            getView()?.getHomePageInfo(it)
        },{
            getView()?.showError(it)
        },{
            getView()?.hideWaitDialog()
        })
    }
}
