/*
 * Searches teammates by keyword and appoints the selected manager to the view's order. Each
 * request shows a wait dialog, and the last block given to launchRequest hides it.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import app.util.AppUtils.showToastDefault
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_home.mvp.contract.PmlistSearchContract

class PmlistSearchPresenter : PmlistSearchContract.Presenter() {
    override fun postAppointManager() {
        val managerId = view?.managerId
        // A null or empty selection only shows a toast, so no dialog opens and no request is sent.
        if (managerId.isNullOrEmpty()) {
            showToastDefault("请选择项目经理")
            return
        }
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().appointProjectManager(view!!.orderId, view!!.managerId).await()
        }, {
            view?.postSuccess(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    override fun requesTeammateList(keyWord: String) {
        view?.showWaitDialog()
        launchRequest({
            // Only the keyword varies. The other filter arguments are fixed.
            ApiServiceFactory.apiService().listTeammates(
                keyWord,
                "项目",
                Permissions.ASSIGN_LIST.code,
                0,
                ""
            ).await()
        }, {
            view?.getTeammateList(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

}
