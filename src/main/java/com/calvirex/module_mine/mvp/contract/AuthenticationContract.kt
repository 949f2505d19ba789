/*
 * Describes an authentication form flow: the presenter checks user input, fetches device classes
 * and existing authentication details, uploads photos by list and position, and posts the form as
 * a JSON string. The view supplies the page type and receives each result through its callbacks,
 * while the wait-dialog and toast methods give shared feedback.
 */
package com.calvirex.module_mine.mvp.contract

import app.dialog.DialogHelper
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.AuthenticationBean
import com.calvirex.module_base.bean.DeviceClassBean
import com.calvirex.module_base.bean.UploadFileBean

object AuthenticationContract {
    interface View : BaseMvpView {

        fun getPageType(): Int

        fun showError(msg: String?)

        fun showToast(msgId: Int)

        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()

        fun getDeviceClass(responseInfo: java.util.ArrayList<DeviceClassBean>?)

        /**
         * Takes the same position and photo list that uploadFile receives, and returns the
         * DialogHelper.LoadingDialog that the view supplies for that upload.
         */
        fun getUploadProgress(pos: Int, photos: List<String>): DialogHelper.LoadingDialog

        fun uploadComplete()

        fun uploadSuccess(responseInfo: UploadFileBean?)

        fun postSuccess()

        fun getAutheticationDetail(response: AuthenticationBean?)
    }

    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun checkUserInput()

        abstract fun requestDeviceClass()

        abstract fun uploadFile(photos: List<String>, pos: Int)

        abstract fun requestAuthenticationDetail()

        abstract fun postAuthenticationInfo(strJson: String)
    }
}
