/*
 * Contract for the last password-recovery step. The view supplies phone, code and new-password
 * input, forgetPass takes no arguments, and success is signalled through changePassSuccess.
 */
package com.calvirex.module_login.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class ForgetThirdContract {
    interface View : BaseMvpView{
        /**获取手机号码*/
        fun getTel():String

        /**获取验证码*/
        fun getCode():String

        /**获取输入的密码*/
        fun getPass():List<String>{
            // Views that do not override this supply an empty list of password inputs.
            return listOf()
        }

        /**修改成功*/
        fun changePassSuccess()

    }

    abstract class Presenter : KotlinPresenter<View>() {
        /**忘记密码*/
        abstract fun forgetPass()
    }
}
