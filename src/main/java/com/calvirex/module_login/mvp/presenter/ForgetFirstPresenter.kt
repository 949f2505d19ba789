/*
 * Checks a phone number with checkPlatformPhone and hands the result or error to the view. The
 * last callback then opens ForgetSecondActivity with the phone field's text as an extra. That step
 * runs only when the view is a ForgetFirstActivity, because it reads the field by id.
 */
package com.calvirex.module_login.mvp.presenter

import android.content.Intent
import app.network.ApiServiceFactory
import com.calvirex.module_base.views.ClearBtnEditText
import com.calvirex.module_login.R
import com.calvirex.module_login.mvp.contract.ForgetFirstContract
import com.calvirex.module_login.ui.ForgetFirstActivity
import com.calvirex.module_login.ui.ForgetSecondActivity

class ForgetFirstPresenter : ForgetFirstContract.Presenter() {
    override fun checkPlantFormPhone(phone: String) {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().checkPlatformPhone(phone).await()
        }, {
            view?.requestResult(it)
        }, {
            view?.showError(it)
        }, {
            // A detached view is skipped.
            val activity = view as? ForgetFirstActivity ?: return@launchRequest
            activity.hideWaitDialog()
            // The number is read again from the field rather than taken from the phone parameter.
            val phone1 = activity.findViewById<ClearBtnEditText>(R.id.et_phone).text
            activity.startActivity(
                Intent(activity, ForgetSecondActivity::class.java).putExtra("EXTRA_PHONE_NUMBER",
                    phone1
                )
            )
        })
    }

}
