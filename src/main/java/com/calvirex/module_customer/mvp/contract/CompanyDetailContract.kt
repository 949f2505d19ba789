/*
 * Declares an MVP pair in which the Presenter loads a company by customer id and the View receives
 * the possibly null CompanyInfoBean.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.CompanyInfoBean

class CompanyDetailContract {

    interface View : BaseMvpView {
        fun getCompanyInfo(companyInfoBean: CompanyInfoBean?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestCompanyInfo(customerId: String)
    }

}
