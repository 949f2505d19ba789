/*
 * Drives a view through three server calls: sending a replacement request, adding people to a
 * project and loading a project's member list. Each method passes launchRequest four blocks in
 * order: one awaiting the API call, a success callback, an error callback that shows the message,
 * and a last block that hides the wait dialog. Inputs are read from the view's fields inside the
 * request block.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_base.bean.ProjectPersonListBean
import com.calvirex.module_project.mvp.contract.ReplaceListContract

class ReplaceListPresenter : ReplaceListContract.Presenter() {
    override fun ApplyPersonReplace() {
        launchRequest(
            {
                // The view is dereferenced with !!, so a null view throws here before the call is
                // made.
                ApiServiceFactory.apiService().applyOutsourceReplace(
                    getView()!!.orderId,
                    1,
                    getView()!!.selectedUserId,
                    getView()!!.reason,
                    getView()!!.projectId)
                    .await()
            },
            {
                getView()?.applySuccess()
            },
            { msg ->
                getView()?.showError(msg)
            },

            {
                getView()?.hideWaitDialog()
            }
        )

    }

    override fun addConstructer(userIds: String) {
        getView()?.showWaitDialog(false)
        launchRequest(
            {
                // userIds is forwarded unchanged alongside the view's projectId.
                ApiServiceFactory.apiService().addConstructer(getView()!!.projectId, userIds).await()
            },
            {
                getView()?.submitSuccess()
            },
            { msg ->
                getView()?.showError(msg)
            },

            {
                getView()?.hideWaitDialog()
            }
        )
    }

    override fun requestTeammates() {
        getView()?.showWaitDialog()
        launchRequest(
            {
                // The list result is nullable and is passed to getTeammates without being checked
                // or changed.
                ApiServiceFactory.apiService().listUsersByProject(getView()!!.projectId
                ).await()
            },
            { it: ArrayList<ProjectPersonListBean>? ->
                getView()?.getTeammates(it)
            },
            { msg ->
                getView()?.showError(msg)
            },

            {
                getView()?.hideWaitDialog()
            }
        )
    }
}
