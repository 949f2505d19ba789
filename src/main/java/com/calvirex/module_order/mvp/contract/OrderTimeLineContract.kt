/*
 * Declares an order-record screen's contract: the View supplies orderId and accepts a nullable
 * OrderRecordInfoBean, while the Presenter, bound to that View type, declares
 * requestOrderRecordList as its one request.
 */
package com.calvirex.module_order.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.OrderRecordInfoBean

/**
 * @Description : 项目进度
 */
class OrderTimeLineContract {
    interface View : BaseMvpView {
        fun getOrderRecordList(responseInfo: OrderRecordInfoBean?)
        val orderId: String

        fun showError(errorMsg: String?)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestOrderRecordList()

    }
}
