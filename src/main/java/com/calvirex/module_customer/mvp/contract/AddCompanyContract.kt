/*
 * Declares the add-company MVP pair: the View reports its pageType and receives submitSuccess, and
 * the Presenter checks user input and submits a CompanyInfoBean.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.CompanyInfoBean

class AddCompanyContract {

    interface View : BaseMvpView {
        val pageType: Int

        fun submitSuccess()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun addCompany(companyInfoBean: CompanyInfoBean)
        abstract fun checkUserInput()
    }

}
