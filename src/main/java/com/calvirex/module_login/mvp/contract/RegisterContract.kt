/*
 * Contract for registration. The view exposes the phone field and its text, the entered code, and
 * a countdown read and written as whole seconds. It also provides a button-state setter and a
 * phone check. Both presenter methods take no arguments, and postSuccess signals that registration
 * was submitted successfully.
 */
package com.calvirex.module_login.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.views.ClearBtnEditText

class RegisterContract {
    interface View : BaseMvpView {
        /**获取输入的手机号控件*/
        fun getEtPhone(): ClearBtnEditText

        /**获取输入的手机号码*/
        fun getTel(): String

        /**获取输入的验证码*/
        fun getInputCode(): String

        /**获取验证码等待秒数*/
        fun getCodeTime() : Int

        /**设置验证码等待秒数*/
        fun setCodeTime(time:Int)

        /**设置验证码按钮状态*/
        fun setCodeButton(text: String, isEnable: Boolean)

        /**验证手机号码*/
        fun checkInputPhone(): Boolean

        /**注册/提交成功*/
        fun postSuccess()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        /**获取验证码*/
        abstract fun getVerifyCode()

        abstract fun postRegisterInfo()
    }

}
