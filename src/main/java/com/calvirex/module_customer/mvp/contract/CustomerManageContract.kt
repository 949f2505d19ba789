/*
 * Declares an MVP pair in which the Presenter requests a customer list without parameters and the
 * View receives a possibly null list of CompanyInfoBean.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.CompanyInfoBean

class CustomerManageContract {

    interface View : BaseMvpView {
        fun getCustomerList(responseInfo: ArrayList<CompanyInfoBean>?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestComstomerList()
    }
}
