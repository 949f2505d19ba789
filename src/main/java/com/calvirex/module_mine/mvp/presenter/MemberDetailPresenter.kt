/*
 * Sends the view's user and department ids to changeUserStatus and reports the deletion or the
 * error back to the view.
 */
package com.calvirex.module_mine.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_mine.mvp.contract.MemberDetailContract

class MemberDetailPresenter:MemberDetailContract.Presenter() {
    override fun deletTeammate() {
        view?.apply { showWaitDialog() }
        // The view!! reads throw if no view is attached when this block runs.
        launchRequest({ ApiServiceFactory.apiService().changeUserStatus(view!!.getUserId_2(),view!!.getDeptId()).await() },
            { view?.deleteSuccess() },
            { view?.showError(it) },
            { view?.hideWaitDialog() })
    }

}
