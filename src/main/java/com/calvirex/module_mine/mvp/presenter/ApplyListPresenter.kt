/*
 * Loads the outsource person list and submits audit decisions. Each request shows the wait dialog
 * first and hides it in the last lambda given to launchRequest. Results and errors go back to the
 * view, which may be null.
 */
package com.calvirex.module_mine.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_mine.mvp.contract.ApplyListContract

class ApplyListPresenter: ApplyListContract.Presenter() {
    override fun requestTeamPersonList() {
        view?.showWaitDialog()
        launchRequest({ ApiServiceFactory.apiService().listOutsourcePersons("").await() }
            , {
                view?.getTeampersonList(it)
            }, {
                view?.showError(it)
            }, { view?.hideWaitDialog() })
    }

    override fun auditPersonJoin(auditStatus: Int) {
        view?.showWaitDialog()
        launchRequest({
            // The view!! calls need a view attached when this block runs, since the ids are read
            // from it then.
            ApiServiceFactory.apiService().auditOutsource((view!!).getDeptId(),(view!!).getUserId_2(),auditStatus).await()
        },{
            view?.auditSuccess(auditStatus)
        }, {
            view?.showError(it)
        }, { view?.hideWaitDialog() })
    }

}
