/*
 * MVP contract for validating and submitting an order's base information. checkUserInput has no
 * parameters and no return value, so its outcome can surface only through side effects such as
 * View callbacks or a following submission. submitOrderBaseInfo takes the data already serialized
 * as a JSON string. A nullable SendOrderDetailInfoBean returns through submitSuccess.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.SendOrderDetailInfoBean

class ConfirmFormContract {
    interface View : BaseMvpView {
        /**
         * 提交成功
         */
        fun submitSuccess(responseInfo: SendOrderDetailInfoBean?)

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

        /**
         * 校验用户输入
         */
        abstract fun checkUserInput()

        /**
         * 提交正规发送订单基础信息
         * @param baseInfoJson 基础信息
         */
        abstract fun submitOrderBaseInfo(baseInfoJson: String)

    }

}
