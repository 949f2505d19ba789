/*
 * Declares a process-record screen's contract in which the View supplies both an order id and a
 * project id and receives a nullable list, and the Presenter declares requestProcessRecordList as
 * its only request.
 */
package com.calvirex.module_order.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ProcessRecordBean

class ProcessRecordContract {
    interface View : BaseMvpView {
        fun getProcessRecordList(responseInfo: ArrayList<ProcessRecordBean>?)

        fun getOrderId(): String
        fun getProjectId(): String

        fun showError(errorMsg: String?)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestProcessRecordList()
    }
}
