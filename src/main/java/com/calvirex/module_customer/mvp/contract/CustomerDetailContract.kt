/*
 * Declares an MVP pair in which the Presenter loads one customer by id and the View receives the
 * possibly null CustomerInfoBean.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.CustomerInfoBean

class CustomerDetailContract {

    interface View : BaseMvpView {
        fun getCustomerDetail(responseInfo: CustomerInfoBean?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestCustomerDetail(cutomerId: String)
    }
}
