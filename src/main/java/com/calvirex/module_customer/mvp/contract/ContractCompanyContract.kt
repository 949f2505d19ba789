/*
 * Declares an empty MVP pair: neither the View nor the Presenter adds members to its base type.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class ContractCompanyContract {

    interface View : BaseMvpView {

    }

    abstract class Presenter : KotlinPresenter<View>() {

    }

}
