/*
 * Presenter that sends the chosen manager for the view's order to the API and searches teammates
 * by keyword, passing results or error messages back to the view. Each request shows the wait
 * dialog first and hides it in the last callback given to launchRequest.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_home.mvp.contract.PMListContract

class PMListPresenter : PMListContract.Presenter() {
    override fun postAppointManager() {
        // Returns with a toast before any request when no manager is picked, so the wait dialog is
        // never shown on this path.
        if (view?.managerId.isNullOrEmpty()) {
            toast("请选择项目经理")
            return
        }
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().appointProjectManager(view!!.orderId, view!!.managerId)
                .await()
        }, { message ->
            view?.postSuccess(message)
        }, { msg ->
            view?.showError(msg)
        }, {
            view?.hideWaitDialog()
        })

    }

    override fun requesTeammateList(keyWord: String) {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().listTeammates(
                keyWord,
                "项目",
                Permissions.ASSIGN_LIST.code,
                0,
                ""
            ).await()
        }, { teammateList ->
            view?.getTeammateList(teammateList)
        }, { msg ->
            view?.showError(msg)
        }, {
            view?.hideWaitDialog()
        })
    }
}
