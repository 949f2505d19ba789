/*
 * Loads the outsourced personnel detail for the view's order and project, and cancels a pending
 * person replacement. Each request shows a wait dialog, runs through launchRequest with result,
 * error and closing callbacks, and passes the outcome to the view. The view must still be attached
 * when the request runs, because orderId and projectId are read with a non-null assertion.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.ProjectPersonContract

class ProjectPersonPresenter : ProjectPersonContract.Presenter() {
    /**
     * requestType is not used here and is handed back unchanged to the view with the list.
     */
    override fun requestProjectPersonList(requestType: Int) {
        getView()?.showWaitDialog()
        launchRequest({ ApiServiceFactory.apiService().getOutsourceInputDetail(getView()!!.orderId,getView()!!.projectId).await() },
            {  getView()?.getProjectPersonList(it,requestType) },
            { getView()?.showError(it) },
            { getView()?.hideWaitDialog() })
    }

    /**
     * Calls the same endpoint as requestProjectPersonList, but the result goes to getTeammates
     * instead.
     */
    override fun requestTeammates() {
        getView()?.showWaitDialog()
        launchRequest({ ApiServiceFactory.apiService().getOutsourceInputDetail(getView()!!.orderId,getView()!!.projectId).await() },
            {  getView()?.getTeammates(it) },
            { getView()?.showError(it) },
            { getView()?.hideWaitDialog() })
    }

    override fun cancelApplyPersonReplace(mReplaceUserId: String) {
        getView()?.showWaitDialog()
        // Calls the replace endpoint with 2, the user id and an empty string.
        launchRequest({
            ApiServiceFactory.apiService().
                applyOutsourceReplace(getView()!!.orderId,
                    2,mReplaceUserId,"",getView()!!.projectId).await() },
            { getView()?.cancelSuccess() },
            { getView()?.showError(it) },
            { getView()?.hideWaitDialog() })
    }
}
