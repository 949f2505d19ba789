/*
 * MVP contract for an order or project detail screen. The Presenter has separate
 * requestOrderDetail and requestProjectDetail calls, both without arguments. Both are served by
 * the single getOrderBaseInfo callback, which takes a non-null OrderInfoDetailBean.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.OrderInfoDetailBean

class OrderDetailContract {

    /**
     * getOrderId and getProjectId have default bodies returning an empty string. A View that
     * overrides neither still compiles, and the Presenter then reads empty IDs.
     */
    interface View : BaseMvpView {

        /**
         * 获取订单ID
         */
        fun getOrderId(): String = ""

        /**
         * 获取项目ID
         */
        fun getProjectId(): String = ""

        /**
         * 获取订单基本信息返回
         */
        fun getOrderBaseInfo(responseInfo: OrderInfoDetailBean)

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
        abstract fun requestOrderDetail()


        /**
         * 请求项目基本信息
         */
        abstract fun requestProjectDetail()

    }

}
