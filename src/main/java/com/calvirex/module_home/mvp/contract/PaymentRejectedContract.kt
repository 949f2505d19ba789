/*
 * Pairs an empty view interface with an empty presenter base class typed to that view.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class PaymentRejectedContract {

    interface View : BaseMvpView {

    }


    abstract class Presenter : KotlinPresenter<View>() {

    }
}
