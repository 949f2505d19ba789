/*
 * Covers a password change: the presenter checks HidePassEditText fields and changes the password
 * from three strings, and the view is told through modifySuccess.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.views.HidePassEditText

object ModifyPwdContract {

    interface View : BaseMvpView {

        fun showError(msg: String?)

        fun showToast(msgId: Int)

        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()

        fun modifySuccess()
    }

    abstract class Presenter : KotlinPresenter<View>(){
        /**
         * As a vararg, this accepts zero or more fields, which the override receives as an array.
         */
        abstract fun checkPass(vararg pass: HidePassEditText)

        abstract fun changePass(text: String,newPass:String,againPass:String)
    }
}
