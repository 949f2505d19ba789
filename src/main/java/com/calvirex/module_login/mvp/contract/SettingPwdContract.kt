/*
 * Contract for setting a password with an SMS code. The view supplies phone, code, new password
 * and confirmation. postInputPassword takes no arguments, and success returns through postSuccess.
 */
package com.calvirex.module_login.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class SettingPwdContract {
    interface View : BaseMvpView{
        /**获取手机号码*/
        fun getUserPhone(): String
        /**获取验证码*/
        fun getVerifyCode(): String
        /**获取密码*/
        fun getNewPwd(): String
        /**获取确认密码*/
        fun getRePwd(): String
        /**密码设置成功*/
        fun postSuccess()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        /**提交校验*/
        abstract fun postInputPassword()
    }
}
