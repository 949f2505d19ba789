/*
 * Loads the team list for the 部门经理 role and passes it to the view, keeping a wait dialog on screen
 * while the request runs.
 */
package com.calvirex.module_mine.mvp.presenter

import app.network.ApiServiceFactory
import app.util.AppUtils.queryDeferredAll
import com.calvirex.module_mine.mvp.contract.SalesTeamContract

/**
 *@describe: 销售团队presenter类
 *
 */
class SalesTeamPresenter : SalesTeamContract.Presenter() {
    override fun requestTeamlist() {
        view?.showWaitDialog()
        launchRequest({ ApiServiceFactory.apiService().queryDeferredAll(role = "部门经理").await() }, {
            view?.getTeamList(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

}
