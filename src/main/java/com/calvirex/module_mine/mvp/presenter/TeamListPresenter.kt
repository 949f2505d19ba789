/*
 * Loads team data through launchRequest, which takes a request block, a success handler, an error
 * handler and a final block. The teammate search runs first under the MY_TEAM permission code. Its
 * final block then starts the department tree request, so the wait dialog shown for the search
 * stays up until the department request's final block hides it.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_mine.mvp.contract.TeamListContract
import app.network.ApiServiceFactory
import app.util.AppUtils.queryDeferredAll

class TeamListPresenter : TeamListContract.Presenter() {

    override fun requestDeptList() {
        launchRequest(
            {
                val list = ApiServiceFactory.apiService()?.listDeptTree(
                    Permissions.MY_TEAM.code
                )?.await()
                list
            },
            {
                view?.getDepartmentList(it)
            },
            {
                view?.showError(it)
            },
            {
                view?.hideWaitDialog()
            }
        )
    }

    override fun requesTeammateList(keyWord: String) {
        view?.showWaitDialog()
        launchRequest(
            {
                val list = queryDeferredAll(
                    ApiServiceFactory.apiService(),
                    keyWord = keyWord,
                    permissionCode = Permissions.MY_TEAM.code,
                    itemDeptCode = view!!.getDeptId()
                ).await()
                list
            },
            {
                view?.getTeammateList(it)
            },
            {
                view?.showError(it)
            },
            {
                // Load the department list once the teammate request has finished
                requestDeptList()
            }
        )
    }
}
