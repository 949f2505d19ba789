/*
 * Builds a password-reset request from the ForgetThirdActivity's phone number, the verification
 * code passed in its intent and its two password entries. It shows a wait dialog, sends the
 * request through launchRequest, and passes success or the error back to the view before hiding
 * the dialog.
 */
package com.calvirex.module_login.mvp.presenter

import com.calvirex.module_login.mvp.contract.ForgetThirdContract
import com.calvirex.module_login.ui.ForgetThirdActivity
import app.network.ApiServiceFactory

class ForgetThirdPresenter : ForgetThirdContract.Presenter() {
    override fun forgetPass() {
        // The cast throws if the view is null or a different implementation, so this presenter
        // works only when attached to that activity.
        val activity = (view as ForgetThirdActivity)
        val forgetParams = HashMap<String, String>()
        forgetParams["phone"] = activity.replaceOrDefault(activity.phoneNumber, " ", "")
        forgetParams["isCheckCode"] = "0"
        // A missing extra sends an empty code rather than failing.
        forgetParams["checkCode"] = activity.intent.getStringExtra("EXTRA_VERIFY_CODE") ?: ""
        forgetParams["newPwd"] = activity.getPass()[0]
        forgetParams["newPwdRep"] = activity.getPass()[1]
        activity.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().forgetPassword(forgetParams).await()
        }, {
            view?.changePassSuccess()
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

}
