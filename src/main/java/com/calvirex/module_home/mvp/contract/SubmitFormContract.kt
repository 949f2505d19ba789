/*
 * Declares a completion form that uploads files and then submits photos. The view exposes
 * projectId and orderId and shows upload progress. It also receives each upload result, an
 * upload-complete signal and the completion info.
 */
package com.calvirex.module_home.mvp.contract

import app.dialog.DialogHelper
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.CompleteInfoBean
import com.calvirex.module_base.bean.UploadFileBean

class SubmitFormContract {

    interface View : BaseMvpView {

        val projectId: String

        val orderId: String

        /**
         * Returns a loading dialog from DialogHelper for the given position within the string
         * list.
         */
        fun getUploadProgress(position: Int, list: MutableList<String>): DialogHelper.LoadingDialog

        fun uploadSuccess(responseInfo: UploadFileBean?)

        fun uploadComplete()

        fun getCompletionInfo(responseInfo: CompleteInfoBean?)

        fun submitSuccess(responseInfo: String?)
    }


    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestCompletionInfo()

        /**
         * Takes the whole list plus a position, the same pair that getUploadProgress receives.
         */
        abstract fun uploadFile(mList: MutableList<String>, pos: Int)

        abstract fun submitPhotoList()
    }
}
