/*
 * Drives the join screen by searching outsource groups by keyword and joining a department. Each
 * request shows a wait dialog, runs the API call through launchRequest, passes the result or error
 * to the view, then hides the dialog.
 */
package com.calvirex.module_mine.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_mine.mvp.contract.JoinContract

class JoinPresenter : JoinContract.Presenter() {

    override fun requestOutsourceGroupList(keyword: String) {
        view?.apply { showWaitDialog() }
        launchRequest({ ApiServiceFactory.apiService().listOutsourceGroups(keyword).await() },
                { view?.getOutsourceGroupList(it) },
                { view?.showError(it) },
                { view?.hideWaitDialog() })
    }

    override fun joinTheGroup(deptId: String) {
        // Unlike the group search, this call passes false to showWaitDialog.
        view?.apply { showWaitDialog(false) }
        launchRequest({ ApiServiceFactory.apiService().joinOutsourceDept(deptId).await() },
                { view?.joinSuccess() },
                { view?.showError(it) },
                { view?.hideWaitDialog() })
    }


}
