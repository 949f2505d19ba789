/*
 * Declares the customer-search MVP pair: the View supplies a keyword and a nullable customer type,
 * the Presenter has two parameterless search requests, and results reach the View through
 * getCustomerSeachList.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.CompanyInfoBean

class CustomerSearchContract {

    interface View : BaseMvpView {
        fun getCustomerSeachList(responseInfo: ArrayList<CompanyInfoBean>?)
        fun getCustomerType(): Int?
        fun getKeyWord(): String
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestCustomerSearchList()
        abstract fun requestManageSearchList()
    }
}
