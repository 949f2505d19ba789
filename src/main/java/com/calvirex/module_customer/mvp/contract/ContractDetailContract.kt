/*
 * Declares the contract-payment-detail MVP pair: the Presenter loads a ContractPaymentDetail and
 * submits an approval with a status and remark, and the View receives the detail and the approval
 * response with an auditStatus.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ContractPaymentDetail

class ContractDetailContract {

    interface View : BaseMvpView {
        fun approvalSuccess(responseInfo: String?, auditStatus: Int)
        fun getContractPaymentDetail(responseInfo: ContractPaymentDetail?)
        fun getContractPaymentId(): String
        fun getCustomerId(): String
    }

    abstract class Presenter : KotlinPresenter<View>() {
        /**
         * Takes no parameters; the View exposes the payment and customer ids through
         * getContractPaymentId and getCustomerId.
         */
        abstract fun requestContractPaymentDetail()
        abstract fun ApprovalContractPayment(auditStatus: Int, auditRemark: String)
    }

}
