/*
 * MVP contract for a screen that shows logistics detail and submits an application for it. Neither
 * Presenter method takes parameters, so implementations read the project and order IDs from the
 * View. requestLogisticsDetail answers through getLogisticsDetail with a nullable
 * LogisticsDetailBean. applyLogisticsInfo reports through applySuccess with a nullable string.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.LogisticsDetailBean

class ApplyLogisticContract {

    interface View : BaseMvpView {

        /**
         * 获取项目ID
         */
        fun getProjectId(): String
        /**
         * 获取订单ID
         */
        fun getOrderId(): String

        /**
         * 获取物流详情返回
         */
        fun getLogisticsDetail(responseInfo: LogisticsDetailBean?)

        /**
         * 申请成功
         */
        fun applySuccess(responseInfo: String?)

        /**
         * Shared feedback members, available to the Presenter around both requests.
         */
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
         * 请求物流详情
         */
        abstract fun requestLogisticsDetail()

        /**
         * 申请物流
         */
        abstract fun applyLogisticsInfo()

    }

}
