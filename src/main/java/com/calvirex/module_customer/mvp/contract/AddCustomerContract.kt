/*
 * Declares the add-customer MVP pair: the Presenter validates the form, loads a customer by id and
 * saves a CustomerInfoBean, and the View supplies sex and page type and receives the detail and
 * success callbacks.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.CustomerInfoBean

class AddCustomerContract {

    interface View : BaseMvpView {
        fun getCustomerDetail(resposeInfo: CustomerInfoBean?)
        fun sumitSuccess()
        fun getSex(): Int
        fun getPageType(): Int
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun checkFormInputInfo()
        abstract fun requestCustomerDetail(mCustomerId: String)
        abstract fun saveCustomer(mCustomerInfo: CustomerInfoBean)
    }

}
