/*
 * Declares a wait-for-quote screen's contract; the View adds only redirectToHome beyond the shared
 * dialog and error calls, and the Presenter declares no methods of its own.
 */
package com.calvirex.module_order.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

/**
 * @Description : 等待报价
 */
class WaitPriceContract {
    interface View : BaseMvpView {
        fun redirectToHome()

        fun showError(errorMsg: String?)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>() {

    }
}
