/*
 * Loads the order template list for the attached view, showing a wait dialog around the request.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.ServeyModelContract

class ServeyModelPresenter : ServeyModelContract.Presenter() {
    override fun requestSurveyModelList() {
        view?.showWaitDialog()
        // Every view call is null-safe, so a detached view skips the update instead of failing.
        launchRequest({ ApiServiceFactory.apiService().listOrderTemplates(4).await() },
                successBlock = { view?.getSurveyModelList(it) }, catchBlock = { view?.showError(it) }, finallyBlock = { view?.hideWaitDialog() })
    }
}
