/*
 * Declares the MVP contract for a screen that uploads files and then submits them. The View
 * receives upload results, an upload-finished signal and the submit reply. The View also builds
 * the progress dialog. The Presenter, bound to this View through KotlinPresenter, exposes the
 * upload and submit calls. Nothing in the contract fixes an order between uploadFile and
 * submitArrivalFile.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import app.dialog.DialogHelper
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.UploadFileBean

class AddArrivalContract {

    interface View : BaseMvpView {
        /**
         * 上传成功
         * 获取上传成功返回
         */
        fun uploadSuccess(responseInfo: UploadFileBean?)

        /**
         * 提交成功
         */
        fun submitSuccess(responseInfo: String?)

        /**
         * 上传完成
         */
        fun uploadComplete()

        /**
         * These error, toast and wait-dialog members recur in every contract of this package. The
         * four showWaitDialog overloads differ only in whether a message and an indeterminate flag
         * are given.
         */
        fun showError(errorMsg: String?)
        fun showToast(msg: String?)
        fun showToast(@StringRes resId: Int)
        fun showWaitDialog(msg: String)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun showWaitDialog(msg: String, isShowIndeterminate: Boolean)
        fun hideWaitDialog()

        /**
         * Takes a file-type code and a MutableList<String>, the same list type uploadFile
         * receives. It hands back a DialogHelper.LoadingDialog, so the View, not the Presenter,
         * builds that dialog.
         */
        fun getUploadProgress(fileType: Int, listSize: MutableList<String>): DialogHelper.LoadingDialog
    }

    abstract class Presenter: KotlinPresenter<View>(){
        /**
         * 提交文件资料
         */
        abstract fun submitArrivalFile()

        /**
         * 上传文件
         */
        abstract fun uploadFile(mList: MutableList<String>, pos: Int)
    }
}
