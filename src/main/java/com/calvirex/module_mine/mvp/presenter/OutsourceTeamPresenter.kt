/*
 * Sends outsource team renames, team creation and member-list requests to the API service and
 * hands each outcome to the view. Every method shows a wait dialog, then gives launchRequest the
 * request, a success callback, an error callback and a final callback that hides the dialog.
 */
package com.calvirex.module_mine.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_mine.mvp.contract.OutsourceTeamContract

class OutsourceTeamPresenter : OutsourceTeamContract.Presenter() {
    override fun editTeamName(teamName: String) {
        view?.showWaitDialog()
        launchRequest(
                {
                    // The department id is read only when the request runs, and the cast throws if
                    // the view is null or of another type.
                    val mDeptId = (view as OutsourceTeamContract.View).getDeptId()
                    ApiServiceFactory.apiService().editOutsourceGroup(mDeptId, teamName).await()
                },
                {
                    // The view gets the name the caller passed, not a value from the response.
                    view?.editSuccess(teamName)
                },
                {
                    view?.showError(it)
                },
                {
                    view?.hideWaitDialog()
                }
        )
    }

    override fun postCreateTeam(teamName: String) {
        view?.showWaitDialog()
        launchRequest(
                {
                    ApiServiceFactory.apiService().addOutsourceGroup(teamName).await()
                },
                {
                    view?.postSuccess(teamName)
                },
                {
                    view?.showError(it)
                },
                {
                    view?.hideWaitDialog()
                }
        )
    }

    override fun requestTeamPersonList(requestType: Int) {
        view?.showWaitDialog()
        launchRequest(
                {
                    ApiServiceFactory.apiService().listOutsourcePersons("2").await()
                },
                {
                    // requestType is not used in the request and is passed through unchanged, so
                    // the view can tell which call this list answers.
                    view?.getTeampersonList(it, requestType)
                },
                {
                    view?.showError(it)
                },
                {
                    view?.hideWaitDialog()
                }
        )
    }

}
