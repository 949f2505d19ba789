/*
 * Defines the MVP contract for loading records tied to an order and a project.
 * requestAddtionRecords takes no arguments, so an implementation reads the identifiers back
 * through getOrderId and getProjectId. It then delivers a nullable ArrayList<ListRecordBean> to
 * getRequestAddtionRecords.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ListRecordBean

class AddtionRecordContract {
    interface View : BaseMvpView {
        /**
         * 获取子项ID
         */
        fun getOrderId(): String
        /**
         * 获取项目ID
         */
        fun getProjectId(): String

        /**
         * 获取追加订单记录返回
         */
        fun getRequestAddtionRecords(responseInfo: ArrayList<ListRecordBean>?)

        /**
         * The result callback above accepts null, so a View must handle a null list as well as an
         * empty one.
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
         * 请求追加订单列表
         */
        abstract fun requestAddtionRecords()

    }

}
