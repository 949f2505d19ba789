/*
 * Drives the milepost screen's server calls. Each method reads the order and project ids from the
 * attached view and runs one API call through launchRequest. The result goes to a view callback,
 * or the error to showError, and the wait dialog is then hidden. Every method except
 * submitAuditInfo shows the wait dialog first, and the presenter holds no fields of its own.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_home.mvp.contract.MilepostListContract

class MilepostListPresenter : MilepostListContract.Presenter(){

    override fun createMilepost() {
        view?.showWaitDialog()
        launchRequest({
            val api = ApiServiceFactory.apiService()
            // The view!! reads throw if the view is null, so the view must be attached when this
            // block runs.
            api.foundMilepost(view!!.orderId, view!!.projectId).await()
        }, {
            view?.createSuccess(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    /**
     * pos is not sent to the server; it is only handed back to deleteSuccess so the view can tell
     * which item was removed.
     */
    override fun deleteMilepost(pos: Int,milepostId: String) {
        view?.showWaitDialog()
        launchRequest({
            val api = ApiServiceFactory.apiService()
            api.deleteMilepost(milepostId, view!!.projectId).await()
        }, {
            view?.deleteSuccess(pos,it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    override fun requestMilepostDetail() {
        view?.showWaitDialog()
        launchRequest({
            val api = ApiServiceFactory.apiService()
            api.getConstructPlanDetail(view!!.orderId, view!!.projectId).await()
        }, {
            view?.getMilepostDetail(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    override fun submitAuditInfo(auditStatus: Int, auditRemark: String) {
        launchRequest({
            val api = ApiServiceFactory.apiService()
            api.postAddItemAudit("api/appOrder/constructPlanAudit", view!!.projectId, view!!.orderId,auditStatus, auditRemark,"").await()
        }, {
            // The callback gets the auditStatus that was submitted rather than the response value.
            view?.auditSuccess(auditStatus)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    override fun submitMilepost() {
        view?.showWaitDialog()
        launchRequest({
            val api = ApiServiceFactory.apiService()
            api.submitConstructPlan(view!!.orderId, view!!.projectId).await()
        }, {
            view?.submitSuccess(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }
}
