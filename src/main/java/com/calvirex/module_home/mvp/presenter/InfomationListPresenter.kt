/*
 * Loads one page of the information list, using the view's getPageNum() as the page, and passes
 * the result or its error back to the view.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_home.mvp.contract.InfomationListContract

class InfomationListPresenter :InfomationListContract.Presenter(){
    override fun requestInfomationList() {
        launchRequest({
            // getView()!! throws if no view is attached when this block runs.
            ApiServiceFactory.apiService().listInformation(getView()!!.getPageNum(), 0).await()
        },{
            getView()?.getInfomationList(it)
        },{
            getView()?.showError(it)
        },{
            getView()?.hideWaitDialog()
        })
    }
}
