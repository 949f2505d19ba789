package com.calvirex.module_order.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

/**
 * @Description : 创建订单
 */
class PlaceOrderContract {
    /**
     * Only the shared error and wait-dialog calls; the screen declares no callbacks of its own.
     */
    interface View : BaseMvpView {
        fun showError(errorMsg: String?)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>() {
    }
}
