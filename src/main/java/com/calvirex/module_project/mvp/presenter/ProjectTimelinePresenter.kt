/*
 * Fetches an order's record list for a timeline screen through the shared API service, and hands
 * the result or an error message to the attached view.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.ProjectTimelineContract

class ProjectTimelinePresenter : ProjectTimelineContract.Presenter(){


    /**
     * The request body reads orderId and projectId from the view with !!, so the view must be
     * attached when it runs; the success, error and finally callbacks use ?. and skip a detached
     * view.
     */
    override fun requestProjectRecordList() {
        launchRequest(
                tryBlock = {
                    ApiServiceFactory.apiService().getOrderRecordList(getView()!!.orderId, getView()!!.projectId).await()
                },
                successBlock = { bean ->
                    getView()?.getOrderRecordList(bean)
                },
                catchBlock = { msg ->
                    getView()?.showError(msg)
                },
                finallyBlock = {
                    getView()?.hideWaitDialog()
                })
    }
}
