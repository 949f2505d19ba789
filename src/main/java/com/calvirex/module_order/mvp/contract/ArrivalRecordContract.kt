/*
 * MVP contract for listing the arrival registration records of one order. requestArrivalRecordList
 * takes nothing, so an implementation reads the order from getOrderId. It hands a nullable
 * ArrayList<ArrivalRecordListBean> to getArrivalRecordList.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ArrivalRecordListBean

class ArrivalRecordContract {
    interface View : BaseMvpView {
        /**
         * 获取订单ID
         */
        fun getOrderId(): String

        /**
         * 获取到货登记记录列表返回
         */
        fun getArrivalRecordList(responseInfo: ArrayList<ArrivalRecordListBean>?)

        /**
         * Feedback members shared with the other contracts; the list callback above may receive
         * null.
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
         * 请求到货登记记录
         */
        abstract fun requestArrivalRecordList()
    }

}
