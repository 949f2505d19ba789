/*
 * Loads arrival notice detail for the view's purchase batch id, handing launchRequest the API
 * call, a handler forwarding data to the view, an error handler, and a callback that hides the
 * wait dialog.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.ArrivalNoticeDetailContract

class ArrivalNoticeDetailPresenter() : ArrivalNoticeDetailContract.Presenter() {
    override fun requestArrivalNoticeDetail() {

        // An attached view is required, because a null view throws here before any request starts.
        view!!.showWaitDialog()

        // Callbacks use view?. and skip a detached view, but the request uses view!!.
        launchRequest(
            { ApiServiceFactory.apiService().getArrivalNoticeDetail(view!!.purchaseBatchId).await() },
            { data ->
                view?.getRequestArrivalNoticeDetail(data)
            },
            { error ->
                view?.showError(error)
            },
            { view?.hideWaitDialog() }
        )
    }
}
