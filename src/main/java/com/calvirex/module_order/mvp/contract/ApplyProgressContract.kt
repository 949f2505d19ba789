/*
 * MVP contract for loading and submitting a progress payment application.
 * requestProgressPaymentDetail has no parameters and depends on View.getOrderId. It answers via
 * getPaymentDetail with a nullable ProgressPaymentDetailBean. postProgressPaymentApply instead
 * receives the order ID and an audit remark directly, and postSuccess gets the nullable reply.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ProgressPaymentDetailBean

class ApplyProgressContract {
    interface View : BaseMvpView {

        /**
         * 获取订单ID
         */
        fun getOrderId(): String

        /**
         * 获取进度付款申请详情返回
         */
        fun getPaymentDetail(responseInfo: ProgressPaymentDetailBean?)

        /**
         * 提交成功
         */
        fun postSuccess(responseInfo: String?)

        fun showError(errorMsg: String?)
        fun showToast(msg: String?)
        fun showToast(@StringRes resId: Int)
        fun showWaitDialog(msg: String)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun showWaitDialog(msg: String, isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    /**
     * postProgressPaymentApply takes mOrderId explicitly, so it can receive an ID other than the
     * one getOrderId returns. A caller must pass the same order the detail was loaded for.
     */
    abstract class Presenter : KotlinPresenter<View>() {

        /**
         * 请求进度付款申请详情
         */
        abstract fun requestProgressPaymentDetail()

        /**
         * 提交进度付款申请
         */
        abstract fun postProgressPaymentApply(mOrderId: String, auditRemark: String)

    }


}
