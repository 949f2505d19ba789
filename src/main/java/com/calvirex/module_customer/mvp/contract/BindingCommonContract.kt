/*
 * Declares an MVP pair whose View only exposes a page type and whose Presenter adds no methods to
 * KotlinPresenter.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class BindingCommonContract {

    interface View : BaseMvpView {
        fun getPageType(): Int
    }

    abstract class Presenter : KotlinPresenter<View>() {

    }
}
