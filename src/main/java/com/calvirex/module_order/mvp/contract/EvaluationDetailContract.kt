/*
 * MVP contract whose View carries just the shared feedback and wait-dialog members. The Presenter
 * declares nothing beyond what KotlinPresenter<View> provides.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class EvaluationDetailContract {
    interface View : BaseMvpView {
        fun showError(errorMsg: String?)
        fun showToast(msg: String?)
        fun showToast(@StringRes resId: Int)
        fun showWaitDialog(msg: String)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun showWaitDialog(msg: String, isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>() {

    }

}
