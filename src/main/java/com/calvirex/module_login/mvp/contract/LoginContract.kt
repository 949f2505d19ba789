/*
 * Contract for logging in. The view supplies phone and password, doLogin receives both as
 * arguments and delivers a LoginInfoBean to loginResponse, and checkUpdate is a separate request
 * for version updates.
 */
package com.calvirex.module_login.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.LoginInfoBean

class LoginContract {
    interface View : BaseMvpView {
        /**获取手机号码*/
        fun getPhone(): String
        /**获取登录密码*/
        fun getPwd(): String

        /**返回登录后的个人信息*/
        fun loginResponse(loginInfo: LoginInfoBean)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        /**登录*/
        abstract fun doLogin(phone: String,loginPwd:String)

        /**请求版本更新*/
        abstract fun checkUpdate()
    }
}
