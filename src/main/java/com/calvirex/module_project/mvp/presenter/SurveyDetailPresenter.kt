package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.SurveyDetailContract

class SurveyDetailPresenter : SurveyDetailContract.Presenter() {
    override fun postApproval(approvalType: Int, auditRemark: String) {
        // Each request closes its wait dialog only through the final callback.
        view?.showWaitDialog()
        launchRequest({
            // Ids are read from the view when the request block runs, and view!! throws if the
            // view is gone by then.
            ApiServiceFactory.apiService.auditSurveyRecord(view!!.projectId, view!!.surveyRecordId, approvalType, auditRemark).await()
        }, success = { view?.postSuccess(approvalType) }, error = { view?.showError(it) }, final = { view?.hideWaitDialog() })
    }

    override fun requsetSurveryFormDetail() {
        view?.showWaitDialog()
        // The first parameter of the query is left at its default value
        launchRequest({ ApiServiceFactory.apiService.hpsQueryDeferredByName(surveyRecordId = view!!.surveyRecordId, projectId = view!!.projectId).await() },
                success = { view?.getSurveryFormDetail(it) }, error = { view?.showError(it) }, final = { view?.hideWaitDialog() })
    }
}
