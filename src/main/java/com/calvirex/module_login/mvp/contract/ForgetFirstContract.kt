/*
 * Pairs a view that supplies the entered phone number with a presenter that checks it. The outcome
 * returns to the view through requestResult as a possibly null string.
 */
package com.calvirex.module_login.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class ForgetFirstContract {
    interface View : BaseMvpView {
        /**获取手机号码*/
        fun getPhone(): String

        fun requestResult(responseInfo: String?)

    }

    abstract class Presenter : KotlinPresenter<View>() {
        /**验证平台手机号码*/
        abstract fun checkPlantFormPhone(phone: String)
    }
}
