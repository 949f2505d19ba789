/*
 * MVP contract for a daily list under one project and order. requestDailyList takes no arguments,
 * so an implementation reads both IDs from the View. It delivers a nullable
 * ArrayList<DailyListInfoBean> to getDailyList.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.DailyListInfoBean

class ItemListContract {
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
         * 请求日列表返回
         */
        fun getDailyList(responseInfo: ArrayList<DailyListInfoBean>?)

        /**
         * Shared feedback members; a View must also handle getDailyList receiving null.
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
         * 请求日列表
         */
        abstract fun requestDailyList()

    }

}
