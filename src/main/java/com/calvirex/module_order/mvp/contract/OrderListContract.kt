/*
 * MVP contract for a filtered, paged order list with accept and cancel actions. The View is the
 * source of every filter value: status, status string, order type, keyword, date range, list type
 * and current page. requestOrderList takes only isCanPage, so an implementation reads the rest
 * from the View and returns the list through getOrderList. doEntryIn and cancelingOrder each act
 * on one order ID.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.OrderListBean

class OrderListContract {
    /**
     * getOrderType is the only nullable getter here, so code building the request has to allow for
     * a missing order type. The date getters return plain strings, with no format fixed by this
     * contract.
     */
    interface View : BaseMvpView {

        /**
         * 获取选中的状态值
         */
        fun getSelectedStatus(): Int

        /**
         * 获取选中状态的结果
         */
        fun getListStatus(): String


        /**
         * 获取订单类型
         */
        fun getOrderType(): Int?

        /**
         * 获取关键字
         */
        fun getKeyWord(): String

        /**
         * 获取开始时间
         */
        fun getDateStart(): String

        /**
         * 获取结束时间
         */
        fun getDateEnd(): String

        /**
         * 获取列表类型
         */
        fun getListType(): Int


        /**
         * 获取当前加载到的页码
         */
        fun getPageNumber(): Int


        /**
         * 请求订单列表数据返回
         */
        fun getOrderList(orderList: ArrayList<OrderListBean>?)


        /**
         * 接单成功
         */
        fun entryInSuccess(responseInfo: String?)


        /**
         * 取消订单成功
         */
        fun canelingSuccess(responseInfo: String, pos: Int)


        /**
         * Shared feedback members, used alongside the list, accept and cancel callbacks above.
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

    /**
     * cancelingOrder carries a pos that canelingSuccess receives back, letting the View update
     * that one row. canelingSuccess takes a non-null reply, while entryInSuccess accepts null.
     */
    abstract class Presenter : KotlinPresenter<View>() {

        /**
         * 请求订单列表
         * @param isCanPage 控制是否需要分页
         */
        abstract fun requestOrderList(isCanPage: Boolean)

        /**
         * 接单
         * @param orderId 订单ID
         */
        abstract fun doEntryIn(orderId: String)

        /**
         * 取消订单
         * @param orderId 订单ID
         * @param pos 选项
         */
        abstract fun cancelingOrder(orderId: String, pos: Int)

    }

}
