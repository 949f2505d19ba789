/*
 * Saves a style selection: saveVcardStyle takes an Int index, and saveSuccess receives an Int
 * index on the view.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

object VCardManageContract {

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
         * Nothing here limits the index's range, so the presenter and the view must agree on which
         * values are valid.
         */
        fun saveSuccess(vcardStyleIndex:Int)
    }

    abstract class Presenter : KotlinPresenter<View>(){
        abstract fun saveVcardStyle(vcardStyleIndex:Int)
    }

}
