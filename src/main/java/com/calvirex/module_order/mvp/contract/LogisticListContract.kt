/*
 * MVP contract for the logistics orders linked to an order. requestLogisticList has no parameters,
 * so an implementation takes the order and project IDs from the View. It returns a nullable
 * ArrayList<LogsticListBean> through getLogisticList.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.LogsticListBean

class LogisticListContract {
    interface View : BaseMvpView {
        /**
         * 请求订单关联的物流单列表返回
         */
        fun getLogisticList(responseInfo: ArrayList<LogsticListBean>?)

        /**
         * 获取订单ID
         */
        fun getOrderId(): String

        /**
         * 获取项目ID
         */
        fun getProjectId(): String

        /**
         * The same feedback and wait-dialog set as every other contract in this package.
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

    abstract class Presenter : KotlinPresenter<View>(){

        /**
         * 请求订单关联物流单列表
         */
        abstract fun requestLogisticList()
    }

}
