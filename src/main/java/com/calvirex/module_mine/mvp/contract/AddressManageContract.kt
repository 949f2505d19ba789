/*
 * Pairs a feedback-only view with a presenter typed on it; neither side declares any request or
 * result method beyond the shared messaging callbacks.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

object AddressManageContract {

    interface View : BaseMvpView {
        fun showError(msg: String?)

        fun showToast(msgId: Int)

        /**
         * Overloads on argument type: an Int goes to the message-id version, a String or null to
         * this one.
         */
        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>()
}
