/*
 * Handles changing the avatar: the presenter uploads a portrait from a path string, and the view
 * receives a nullable String result.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

object UserInfoContract {

    interface View : BaseMvpView {

        fun showError(msg: String?)

        fun showToast(msgId: Int)

        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()

        /**
         * The result is nullable, so the view must allow for a null value when this succeeds.
         */
        fun avatarUpdateSuccess(responseInfo: String?)
    }

    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun uploadPortrait(path:String)

    }
}
