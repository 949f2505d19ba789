/*
 * Sends the order and project IDs the view exposes to the API service and hands the outcome back
 * to the view, with a wait dialog shown before each request and hidden by the last lambda passed
 * to launchRequest.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.ProjectManagerContract

class ProjectManagerPresenter : ProjectManagerContract.Presenter() {

    /**
     * 工地进场
     */
    override fun doProjectEntry() {
        view?.showWaitDialog()
        launchRequest({
            // view!! throws if the view is null when this lambda runs.
            ApiServiceFactory.apiService().enterPlace(view!!.orderId, view!!.projectId).await()
        }, {
            view?.entrySuccess(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    /**
     * 请求工地详情
     */
    override fun requestProjectDetail() {
        view?.showWaitDialog()
        launchRequest({
            // Uses the same orderId and projectId pair as the entry request.
            ApiServiceFactory.apiService().getOrderProjectDetail(view!!.orderId, view!!.projectId).await()
        }, {
            view?.getProjectDetail(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

}
