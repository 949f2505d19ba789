/*
 * Backs a settings screen: the presenter offers update checking and logout, while the view shows a
 * cache size and reacts when logout succeeds.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

object SettingContract {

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
         * The size arrives as a String rather than a number, so the view displays it without
         * formatting.
         */
        fun setCacheSize(cacheSize:String)

        fun logoutSuccess()
    }

    abstract class Presenter : KotlinPresenter<View>(){

        abstract fun checkUpdate()

        abstract fun doLogout()
    }

}
