/*
 * Declares a contract payment list whose presenter takes an Int listType on each request. Results
 * reach getContractPaymentList as a nullable ArrayList.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ContractPaymentListBean

class PaymentApprovalContract {

    interface View : BaseMvpView {

        fun getContractPaymentList(responseInfo: ArrayList<ContractPaymentListBean>?)

    }


    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestContractPaymentList(listType: Int)
    }
}
