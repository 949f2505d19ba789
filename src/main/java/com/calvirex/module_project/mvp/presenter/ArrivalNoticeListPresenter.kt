/*
 * Fetches one page of arrival notices for the view's order and project through launchRequest,
 * handing the result or error back to the view around a wait dialog.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.ArrivalNoticeListContract

class ArrivalNoticeListPresenter : ArrivalNoticeListContract.Presenter() {

    override fun requestArrivalNoticeList() {
        view?.showWaitDialog()
        launchRequest({
            val appApi = ApiServiceFactory.apiService()
            // Page size is fixed at 10; each view!! throws if the view is null when this block
            // runs.
            appApi.listArrivalNotices(view!!.orderId, view!!.projectId, 10, view!!.pageNum).await()
        }, {
            view?.getArrivalNoticeList(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }
}
