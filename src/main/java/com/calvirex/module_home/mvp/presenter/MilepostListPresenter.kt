package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_home.mvp.contract.MilepostListContract

/**
 * Each call reads orderId and projectId from the attached view when the request runs; view!!
 * throws if the view is gone by then, while the callbacks use view?. and are skipped.
 */
class MilepostListPresenter : MilepostListContract.Presenter(){

    override fun createMilepost() {
        view?.showWaitDialog()
        launchRequest(request = {
            val api = ApiServiceFactory.apiService()
            api.foundMilepost(view!!.orderId, view!!.projectId).await()
        }, success = {
            view?.createSuccess(it)
        }, error = {
            view?.showError(it)
        }, complete = {
            view?.hideWaitDialog()
        })
    }

    /**
     * pos is never sent to the server; it is handed back to deleteSuccess unchanged with the
     * response.
     */
    override fun deleteMilepost(pos: Int,milepostId: String) {
        view?.showWaitDialog()
        launchRequest(request = {
            val api = ApiServiceFactory.apiService()
            api.deleteMilepost(milepostId, view!!.projectId).await()
        }, success = {
            view?.deleteSuccess(pos,it)
        }, error = {
            view?.showError(it)
        }, complete = {
            view?.hideWaitDialog()
        })
    }

    override fun requestMilepostDetail() {
        view?.showWaitDialog()
        launchRequest(request = {
            val api = ApiServiceFactory.apiService()
            api.getConstructPlanDetail(view!!.orderId, view!!.projectId).await()
        }, success = {
            view?.getMilepostDetail(it)
        }, error = {
            view?.showError(it)
        }, complete = {
            view?.hideWaitDialog()
        })
    }

    /**
     * Success reports the auditStatus that was submitted, not a value taken from the response.
     */
    override fun submitAuditInfo(auditStatus: Int, auditRemark: String) {
        launchRequest(request = {
            val api = ApiServiceFactory.apiService()
            api.postAddItemAudit("api/appOrder/constructPlanAudit", view!!.projectId, view!!.orderId,auditStatus, auditRemark,"").await()
        }, success = {
            view?.auditSuccess(auditStatus)
        }, error = {
            view?.showError(it)
        }, complete = {
            view?.hideWaitDialog()
        })
    }

    override fun submitMilepost() {
        view?.showWaitDialog()
        launchRequest(request = {
            val api = ApiServiceFactory.apiService()
            api.submitConstructPlan(view!!.orderId, view!!.projectId).await()
        }, success = {
            view?.submitSuccess(it)
        }, error = {
            view?.showError(it)
        }, complete = {
            view?.hideWaitDialog()
        })
    }
}
