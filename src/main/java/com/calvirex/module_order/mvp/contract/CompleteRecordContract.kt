/*
 * MVP contract for loading the completion records of one item. requestCompleteRecords has no
 * parameters, so the ID comes from the View's getOrderId. The nullable ArrayList<ListRecordBean>
 * result goes to getCompleteRecords.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ListRecordBean

class CompleteRecordContract {

    /**
     * getOrderId must already return the target ID when requestCompleteRecords runs, since the
     * request takes no argument.
     */
    interface View : BaseMvpView {

        /**
         * 获取子项ID
         */
        fun getOrderId(): String

        /**
         * 获取完结记录返回
         */
        fun getCompleteRecords(response: ArrayList<ListRecordBean>?)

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
         * 请求完结记录
         */
        abstract fun requestCompleteRecords()

    }

}
