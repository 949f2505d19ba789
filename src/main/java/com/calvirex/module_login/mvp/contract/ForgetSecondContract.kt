/*
 * Contract for the SMS-code step of password recovery. The presenter sends a code to a phone, runs
 * the resend countdown through the view's code-time and button setters, and verifies the entered
 * code. It reports back through sendSuccess and checkSuccess.
 */
package com.calvirex.module_login.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class ForgetSecondContract {
    /**
     * Several members have defaults. getCodeTime returns 0, both setters do nothing, and
     * checkPhone returns true, so a view that skips them shows no countdown and accepts any phone.
     */
    interface View : BaseMvpView {

        /**获取验证码等待时间*/
        fun getCodeTime(): Int = 0
        /**设置验证码等待时间*/
        fun setCodeTime(time: Int) {}
        /**设置验证码按钮内容*/
        fun setCodeBtn(text: String, enabled: Boolean) {}


        /**获取手机号码*/
        fun getTel(): String
        /**获取验证码*/
        fun getVerifyCode(): String

        /**获取验证码成功*/
        fun sendSuccess()
        /**验证成功*/
        fun checkSuccess()

        /**验证手机号码*/
        fun checkPhone(): Boolean = true
    }

    abstract class Presenter : KotlinPresenter<View>() {
        /**请求验证码*/
        abstract fun sendSmsCode(phone: String)

        /**开启验证码等待时间*/
        abstract fun startCodeCuntTime()

        /**验证验证码*/
        abstract fun checkVerifyCode()
    }
}
