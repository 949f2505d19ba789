/*
 * Covers filling in a survey form. The View exposes orderTemplateId and projectId and receives the
 * template detail. The Presenter posts a JSON string with an Int postType and uploads files from a
 * string list by position.
 */
package com.calvirex.module_project.mvp.contract

import app.dialog.DialogHelper
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.SurveyTemplateDetailBean
import com.calvirex.module_base.bean.UploadFileBean

class SurveyFormContract {
    interface View : BaseMvpView {
        val orderTemplateId: String
        val projectId: String
        fun getTemplateDetail(response: SurveyTemplateDetailBean?)
        fun postSuccess(postType: Int)
        fun uploadSuccess(responseInfo: UploadFileBean?)
        fun uploadComplete()
        /**
         * This is the only View member that returns a value: a loading dialog for the given
         * position in the list.
         */
        fun getUploadProgress(pos: Int, list: List<String>): DialogHelper.LoadingDialog
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestTemplateDetail()
        abstract fun postSurveyForm(postType: Int, json: String)
        abstract fun uploadFile(list: List<String>, pos: Int)
    }
}
