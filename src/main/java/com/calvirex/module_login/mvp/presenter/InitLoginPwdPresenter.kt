/*
 * Reads two password fields from the view and checks them before anything is sent. Only input that
 * passes both checks reaches the initial-password endpoint, whose result or error goes back to the
 * view.
 */
package com.calvirex.module_login.mvp.presenter

import com.calvirex.module_login.mvp.contract.InitLoginPwdContract
import app.network.ApiServiceFactory
import app.util.AppUtils.showToastDefault
import app.common.util.helper.ActivityHelper

/**
 * 校验长度和一致性
 */
class InitLoginPwdPresenter : InitLoginPwdContract.Presenter() {
    override fun initPassword() {
        val text = view!!.getPassEdit()[0].text
        when {
            // The pattern counts characters of any kind: "abc12" (5) is rejected, while "abc123"
            // (6) passes.
            text.isNullOrEmpty() || !ActivityHelper.matchesRegex("^.{6,18}$", text) -> {
                showToastDefault("请输入6-18位的新密码")
            }
            // A mismatch only shows a toast, so no request is made.
            view!!.getPassEdit()[0].text != view!!.getPassEdit()[1].text -> {
                showToastDefault("两次密码输入不一致，请检查")
            }
            else -> {
                requestModifyInitPwd(view!!.getPassEdit()[0].text, view!!.getPassEdit()[1].text)
            }
        }
    }

    override fun requestModifyInitPwd(newPwd: String, newPwdRep: String) {
        // The dialog opened here is closed by the last callback.
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().modifyInitialPassword(newPwd, newPwdRep).await()
        }, {
            view?.modifySuccess(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

}
