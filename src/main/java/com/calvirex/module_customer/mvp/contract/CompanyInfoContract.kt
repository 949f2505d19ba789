/*
 * Declares an MVP pair in which the Presenter requests company detail by customer id and the View
 * receives it, possibly null, through getCustomerInfo.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.CompanyInfoBean

class CompanyInfoContract {

    interface View : BaseMvpView {
        fun getCustomerInfo(responseInfo: CompanyInfoBean?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestCompanyDetail(mCustomerId: String)
    }

}
