/*
 * Contract for setting the initial login password. The view can expose its HidePassEditText
 * fields, and requestModifyInitPwd takes the new password twice. The result returns through
 * modifySuccess as a possibly null string.
 */
package com.calvirex.module_login.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.views.HidePassEditText

class InitLoginPwdContract {
    interface View : BaseMvpView{
        /**获取密码输入框*/
        fun getPassEdit(): List<HidePassEditText> = listOf()

        /**修改成功*/
        fun modifySuccess(responseInfo: String?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun initPassword()

        /**请求修改密码*/
        abstract fun requestModifyInitPwd(newPwd: String, newPwdRep: String)

    }
}
