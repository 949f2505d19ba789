/*
 * Sends the view's phone, code, a fixed 0 and both password entries to registerUser, then reports
 * success or error back to the view.
 */
package com.calvirex.module_login.mvp.contract

import app.network.ApiServiceFactory

class SettingPwdPresenter : SettingPwdContract.Presenter() {
    override fun postInputPassword() {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().registerUser(view!!.getUserPhone(),
                view!!.getVerifyCode(), 0, view!!.getNewPwd(), view!!.getRePwd()).await()
        }, {
            view!!.postSuccess()
        }, {
            view?.showError(it)
        }, {
            // Closes the wait dialog opened before the request.
            view?.hideWaitDialog()
        })
    }
}
