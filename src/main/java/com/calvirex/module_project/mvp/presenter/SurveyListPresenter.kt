/*
 * Fetches survey records for the view's order and project, shows a wait dialog meanwhile, and
 * passes the result or error message back to the view before hiding the dialog.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.SurveyListContract

class SurveyListPresenter : SurveyListContract.Presenter() {
    override fun requestSurveyList() {
        getView()?.showWaitDialog();
        launchRequest({
            ApiServiceFactory.apiService()
                .listSurveyRecords(getView()!!.orderId, getView()!!.projectId)
                .await()
        }, { response ->
            getView()?.getSurveyList(response)
        }, { message ->
            getView()?.showError(message)
        }, {
            getView()?.hideWaitDialog();
        })

    }
}
