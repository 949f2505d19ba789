/*
 * Loads process images for the view's order and project after showing a wait dialog, then passes
 * the list or error to the view and hides the dialog.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.ProcessRecordContract

class ProcessRecordPresenter : ProcessRecordContract.Presenter() {
    override fun requestProcessRecordList() {
        getView()?.showWaitDialog()
        launchRequest({
            val appApi = ApiServiceFactory.apiService()
            appApi.getProcessImagesDetail(getView()!!.getOrderId(), getView()!!.getProjectId()).await()
        }, {
            getView()?.getProcessRecordList(it)
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }
}
