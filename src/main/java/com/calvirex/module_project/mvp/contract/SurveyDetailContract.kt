/*
 * Covers review of a survey record. The View exposes surveyRecordId and projectId and receives a
 * nullable SurveyTemplateDetailBean. postApproval takes an Int approvalType and remark text, and
 * postSuccess takes an Int approvalType.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.SurveyTemplateDetailBean

class SurveyDetailContract {
    interface View : BaseMvpView {
        val surveyRecordId: String
        val projectId: String
        fun getSurveryFormDetail(respose: SurveyTemplateDetailBean?)
        fun postSuccess(approvalType: Int)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requsetSurveryFormDetail()
        abstract fun postApproval(approvalType: Int, auditRemark: String)
    }
}
