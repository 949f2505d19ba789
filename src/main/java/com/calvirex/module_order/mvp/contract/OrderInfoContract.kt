/*
 * MVP contract for viewing an order and answering a delegation. requestOrderInfoDetail takes the
 * order ID and returns a nullable OrderInfoDetailBean to getOrderInfoDetail. postAcceptAppoint
 * sends an audit status. postSuccess receives that status back with the reply, so one callback can
 * handle both accept and reject.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.OrderInfoDetailBean

class OrderInfoContract {

    /**
     * getOrderId supplies the order for postAcceptAppoint, which receives no order ID of its own.
     */
    interface View : BaseMvpView {

        /**
         * 获取订单ID
         */
        fun getOrderId(): String

        /**
         * 获取订单详情
         */
        fun getOrderInfoDetail(responseInfo: OrderInfoDetailBean?)

        /**
         * 提交成功
         */
        fun postSuccess(responseInfo: String?, auditStatus: Int)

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
         * 请求订单基本信息
         */
        abstract fun requestOrderInfoDetail(orderId: String)

        /**
         * 提交接受和拒绝委派
         * @param auditStatus 审核状态
         */
        abstract fun postAcceptAppoint(auditStatus: Int)

    }

}
