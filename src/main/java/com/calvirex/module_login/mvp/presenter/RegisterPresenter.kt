/*
 * Drives phone registration: it checks the phone field, requests an SMS code, runs a per-second
 * countdown on the main looper that disables the code button, and submits the registration. Each
 * request shows a wait dialog first and hides it in the final callback, while failures go to the
 * view's showError. The countdown keeps its remaining seconds in the view, so codeSent must seed
 * that value before posting the task.
 */
package com.calvirex.module_login.mvp.presenter

import android.os.Handler
import android.os.Looper
import app.network.ApiServiceFactory
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_login.mvp.contract.RegisterContract

class RegisterPresenter : RegisterContract.Presenter() {
    private fun codeSent() {
        showToastDefault("验证码已发送")
        // Seeding 60 makes the first tick show "60s" and store 59.
        view?.setCodeTime(60)
        mHandler.post(mCountDownTask)
    }

    private fun sendGetCode() {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().sendSmsCode(this@RegisterPresenter.formatString(view?.getTel()), "4").await()
        }, {
            codeSent()
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    /**
     * 获取验证码
     */
    override fun getVerifyCode() {
        InputCheckUtil().apply {
            checkEdit(view!!.getEtPhone().editText, InputCheckUtil.CheckType.PHONE, null, true)
        }.also {
            it.report(object : InputCheckUtil.CheckCallback {
                override fun err(errCount: Int, firstErrMsg: String, emptyCount: Int, firstEmptyMsg: String) {
                    // Empty fields are reported before format errors, so at most one toast
                    // appears.
                    if (emptyCount > 0) {
                        this@RegisterPresenter.showToastDefault("请填写$firstEmptyMsg")
                    } else if (errCount > 0) {
                        this@RegisterPresenter.showToastDefault("${firstErrMsg}输入有误，请检查")
                    }
                }

                override fun pass() {
                    // The SMS request is sent only after the phone check passes.
                    sendGetCode()
                }
            })
        }
    }

    override fun postRegisterInfo() {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService()
                    .registerUser(view!!.getTel(),
                            view!!.getInputCode(),
                            1,
                            "",
                            ""
                    )
                    .await()
        }, {
            view?.postSuccess()
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        }
        )
    }

    val mHandler = Handler(Looper.getMainLooper())
    val mCountDownTask = object : Runnable {
        override fun run() {
            // At zero, the task stops reposting itself, which ends the loop; the button text is
            // restored and its enabled state follows checkInputPhone.
            if (view!!.getCodeTime() <= 0) {
                view!!.setCodeButton("获取验证码", view!!.checkInputPhone())
            } else {
                view!!.setCodeButton("${view!!.getCodeTime()}s", false)
                view!!.setCodeTime(view!!.getCodeTime() - 1)
                // Reposts every 1000 ms, so a start value of 60 gives 60 decrementing ticks before
                // the reset branch runs.
                mHandler.postDelayed(this, 1000)
            }
        }
    }
}
