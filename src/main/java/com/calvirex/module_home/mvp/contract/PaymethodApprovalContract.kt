/*
 * Declares a payment-method approval screen keyed by the view's orderId. The presenter loads a
 * detail that reaches getPaymethodDetail, and it sends an audit decision together with a remark.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ModifyPayDetailBean

class PaymethodApprovalContract {

    interface View : BaseMvpView {

        val orderId: String

        fun getPaymethodDetail(responseInfo: ModifyPayDetailBean?)

        /**
         * Takes the auditStatus as well as the nullable response text, using the same Int type
         * that postApproval receives.
         */
        fun postSuccess(responseInfo: String?, auditStatus: Int)
    }


    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestPaymethodDetail()

        abstract fun postApproval(auditStatus: Int, auditRemark: String)

    }
}
