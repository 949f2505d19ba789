/*
 * Declares an order-send screen's contract: the Presenter fetches send details, checks user input
 * and submits details, and the View receives details, a submit result or redirctToHome.
 */
package com.calvirex.module_order.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.SendOrderDetailInfoBean

/**
 * @Description : 审批订单发送
 */
class SendOrderContract {
    interface View : BaseMvpView {
        fun getSenOrderDetail(responseInfo: SendOrderDetailInfoBean?)
        fun submitSuccess(responseInfo:String?)
        fun redirctToHome()

        fun showError(errorMsg: String?)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>(){
        abstract fun requestSendOrderDetail()
        /**
         * Takes the details already serialized as a String, not as the SendOrderDetailInfoBean.
         */
        abstract fun submitOrderSend(mSendOrderDetailJson: String)
        abstract fun checkUserInput()
    }
}
