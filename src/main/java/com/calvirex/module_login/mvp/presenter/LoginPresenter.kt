/*
 * Validates the login form, sends a login request and starts an update check for the attached
 * view. checkInput records a short phone number and the password check in one InputCheckUtil,
 * whose report either shows a toast or, on pass, calls doLogin with the view's phone and password.
 * doLogin shows a wait dialog, builds a device description and Android ID, then launches the
 * request. The last handler of that request hides the dialog. checkUpdate casts the view to
 * LoginActivity instead of skipping a null view.
 */
package com.calvirex.module_login.mvp.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.provider.Settings

import app.util.AppUtils
import app.util.ToastHelper
import app.network.ApiServiceFactory
import app.update.UpdateParser
import app.update.UpdatePromptDisplay

import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_base.helper.InputCheckUtil.CheckCallback
import com.calvirex.module_base.helper.InputCheckUtil.CheckType
import com.calvirex.module_base.views.ClearBtnEditText
import com.calvirex.module_base.views.HidePassEditText
import com.calvirex.module_login.R
import com.calvirex.module_login.mvp.contract.LoginContract
import com.calvirex.module_login.ui.LoginActivity

@SuppressLint("MissingPermission")
class LoginPresenter : LoginContract.Presenter() {


    fun checkInput(etTel: ClearBtnEditText, etPass: HidePassEditText) {

        view?.apply {

            val checkUtil = InputCheckUtil()
            checkUtil.also {
                // Spaces are stripped before counting, so "138 0000 0000" counts as 11 characters
                // and passes; only the length is checked.
                if (etTel.text.toString().replace(" ", "").length < 11) {
                    it.invalidCount++
                    if (it.invalidMessage == null) it.invalidMessage = "手机号码格式不正确"
                }
            }
            checkUtil.checkEdit(etPass.editText, CheckType.PASS, null, true)
            checkUtil.report(object : CheckCallback {
                override fun err(
                    errCount: Int,
                    firstErrMsg: String,
                    emptyCount: Int,
                    firstEmptyMsg: String
                ) {
                    // Empty fields take priority: if any field is empty, only the first empty
                    // message is shown, even when format errors also exist.
                    if (emptyCount > 0)
                        ToastHelper.show(firstEmptyMsg)
                    else if (errCount > 0)
                        ToastHelper.show("${firstErrMsg}，请检查")
                }

                override fun pass() {
                    view?.run {
                        // The phone is read again from the view rather than from etTel, and its
                        // spaces are stripped again before sending.
                        doLogin(getPhone().replace(" ", ""), getPwd())
                    }
                }
            })
        }
    }

    override fun checkUpdate() {

        (view as LoginActivity).also { act ->

            val updater = b.t.b.a.c(act)
            updater.b = "api/user/getUpdate?client=android"
            updater.j.setThemeColor((view as Activity).color(R.color.color_2e78f5))
            updater.j.setTopResId(R.drawable.bg_update_top)
            updater.e = UpdateParser()
            updater.k = UpdatePromptDisplay()
            updater.a()

        }
    }


    override fun doLogin(phone: String, loginPwd: String) {

        view?.showWaitDialog()

        // The regex removes all whitespace inside the model, so manufacturer "Xiaomi" with model
        // "Mi 9 " gives "Xiaomi Mi9".
        var systemNo = "${Build.MANUFACTURER ?: ""} ${Build.MODEL?.trim()?.replace("\\s*".toRegex(), "") ?: ""}"
        var IMEI = Settings.Secure.getString(
            AppUtils.getApplication().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // Discard the shared ANDROID_ID value reported by some devices
        IMEI = if ("9774d56d682e549c" != IMEI && null != IMEI) {
            IMEI
        } else {
            ""
        }
        // The second handler passes the response to the view, the third passes the failure, and
        // the fourth hides the wait dialog opened above.
        launchRequest({
            ApiServiceFactory.apiService().loginAndroid(
                phone, loginPwd, 1,
                systemNo,
                IMEI
            ).await()
        }, { bean ->
            view?.loginResponse(bean!!)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

}
