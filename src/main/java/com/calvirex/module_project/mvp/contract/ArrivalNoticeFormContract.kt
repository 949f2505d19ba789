/*
 * Defines the View and Presenter for an arrival notice form. The Presenter loads detail, submits a
 * JSON string and uploads files from a string list by position. The View receives the detail, a
 * submit callback, per-file upload results and a completion callback.
 */
package com.calvirex.module_project.mvp.contract

import app.dialog.DialogHelper
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ArrivalNoticeDetailBean
import com.calvirex.module_base.bean.UploadFileBean

class ArrivalNoticeFormContract {
    interface View : BaseMvpView {
        val purchaseBatchId: String
        fun getRequestArrivalNoticeDetail(response: ArrivalNoticeDetailBean?)
        fun submitSuccess()
        fun uploadSuccess(responseInfo: UploadFileBean?)
        fun uploadComplete()
        /**
         * Unlike the other View callbacks, this one returns a value: a loading dialog for the
         * given position in the list.
         */
        fun getUploadProgress(pos: Int, list: List<String>): DialogHelper.LoadingDialog
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestArrivalNoticeDetail()
        abstract fun submitArrivalNoticeForm(json: String)
        abstract fun uploadFile(list: List<String>, pos: Int)
    }
}
