/*
 * Sends an audit decision on a survey record and loads that record's form detail. Both requests
 * read the project and record ids from the attached view, and report back through it while a wait
 * dialog is shown.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.SurveyDetailContract

class SurveyDetailPresenter : SurveyDetailContract.Presenter() {
    /**
     * On success, postSuccess gets the same approvalType that was submitted.
     */
    override fun postApproval(approvalType: Int, auditRemark: String) {
        view?.showWaitDialog()
        launchRequest({
            // The ids are read from the view when the request block runs.
            ApiServiceFactory.apiService().auditSurveyRecord(view!!.projectId, view!!.surveyRecordId, approvalType, auditRemark).await()
        }, successBlock = { view?.postSuccess(approvalType) }, catchBlock = { view?.showError(it) }, finallyBlock = { view?.hideWaitDialog() })
    }

    override fun requsetSurveryFormDetail() {
        view?.showWaitDialog()
        // The template id is sent empty: the record id picks the report
        launchRequest({ ApiServiceFactory.apiService().getSurveyTemplateDetail("", surveyRecordId = view!!.surveyRecordId, projectId = view!!.projectId).await() },
                successBlock = { view?.getSurveryFormDetail(it) }, catchBlock = { view?.showError(it) }, finallyBlock = { view?.hideWaitDialog() })
    }
}
