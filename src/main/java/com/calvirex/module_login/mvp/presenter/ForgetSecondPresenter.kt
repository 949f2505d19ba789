/*
 * Runs the SMS-code step of a password reset: it asks the server to check the entered code,
 * requests new codes and drives a resend countdown. The countdown reads and decrements `codeTime`
 * on the attached `ForgetSecondActivity`, so the view must be that activity.
 */
package com.calvirex.module_login.mvp.presenter

import android.os.Handler
import android.os.Looper
import app.common.util.helper.ActivityHelper
import app.network.ApiServiceFactory
import app.util.AppUtils
import com.calvirex.module_login.mvp.contract.ForgetSecondContract
import com.calvirex.module_login.ui.ForgetSecondActivity

class ForgetSecondPresenter : ForgetSecondContract.Presenter() {

    val handler = Handler(Looper.getMainLooper())

    /**
     * Re-posts itself every 1000 ms while `codeTime` is above zero and stops once the view is
     * detached. For example, `codeTime` 3 shows "3s", "2s" and "1s", then restores the button.
     */
    val countDownRunnable = object : Runnable {
        override fun run() {
            if (view == null) {
                return
            }
            val activity = view as ForgetSecondActivity
            if (activity.codeTime <= 0) {
                val token = activity.getTel().replace(" ", "")
                // The button is enabled only if the number, with spaces removed, has 11 digits,
                // starting with 1 and then 3–9.
                activity.setCodeBtn("获取验证码", token.isNotEmpty() && ActivityHelper.matchesPattern("^1[3456789]\\d{9}\$", token))
                return
            } else {
                activity.setCodeBtn("${activity.codeTime}s后重新获取", false)
                activity.codeTime--
                handler.postDelayed(this, 1000);
            }
        }
    }


    override fun checkVerifyCode() {
        val activity = view as ForgetSecondActivity
        val params = HashMap<String, String>()
        val tel = activity.getTel()
        params["phone"] = AppUtils.removeSubstringDefault(activity, tel, " ", "")
        params["isCheckCode"] = "1"
        params["checkCode"] = activity.getVerifyCode()
        activity.showWaitDialog()
        launchRequest({ ApiServiceFactory.apiService().forgetPassword(params).await() }, {
            view?.checkSuccess()
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    override fun sendSmsCode(phone: String) {
        launchRequest({ ApiServiceFactory.apiService().sendSmsCode(phone, "1").await() }, {
            view?.sendSuccess()
        }, {
            view?.showError(it)
        }, {
        })
    }

    override fun startCodeCuntTime() {
        handler.post(countDownRunnable)
        // The `!!` throws if no view is attached.
        sendSmsCode(view!!.getTel().replace(" ", ""))
    }

}
