/*
 * Declares the contract-payment application MVP pair: the Presenter checks input and submits the
 * payment as a JSON string, and the View receives the response through applySucces.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class ContractPaymentContract {

    interface View : BaseMvpView {
        fun applySucces(resposeInfo: String?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun checkInput()
        abstract fun applyContractPayment(contractJson: String)
    }

}
