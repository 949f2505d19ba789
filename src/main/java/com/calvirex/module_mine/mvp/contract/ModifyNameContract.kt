/*
 * Declares a view restricted to error, toast and wait-dialog feedback and a presenter typed on it
 * that adds no requests.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

object ModifyNameContract {

    interface View : BaseMvpView {
        fun showError(msg: String?)

        fun showToast(msgId: Int)

        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        /**
         * cancleAble is the parameter name as declared, and overriding views should keep it so
         * named arguments still match.
         */
        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>()
}
