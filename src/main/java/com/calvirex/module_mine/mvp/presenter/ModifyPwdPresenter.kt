/*
 * Checks three password fields and, if they pass, sends the old, new and repeated passwords to the
 * password-change API, then reports success or the error message to the view. checkPass runs its
 * checks in order and stops at the first failure with a toast, so changePass is reached only with
 * valid input. changePass shows a wait dialog first, and the last callback given to launchRequest
 * hides it.
 */
package com.calvirex.module_mine.mvp.presenter

import app.util.RegexUtils
import app.network.ApiServiceFactory
import app.util.AppUtils.formatString
import app.format.showToast
import com.calvirex.module_base.views.HidePassEditText
import com.calvirex.module_mine.mvp.contract.ModifyPwdContract

class ModifyPwdPresenter : ModifyPwdContract.Presenter()  {

    override fun changePass(oldPass: String, newPass: String, againPass: String) {
        view?.showWaitDialog()
        launchRequest(
                {
                    ApiServiceFactory.apiService().modifyPassword(oldPass,newPass,againPass).await()
                },
                { _ ->
                    view?.modifySuccess()
                },
                { errorMsg ->
                    view?.showError(errorMsg)
                },
                {
                    view?.hideWaitDialog()
                }
        )
    }
    
    override fun checkPass(vararg pass: HidePassEditText) {
        // The regex accepts 6 to 18 characters of any kind, so a 5-character entry fails and an
        // 18-character one passes.
        if (pass[0].text.isNullOrEmpty() || !RegexUtils.isMatch("^.{6,18}$", pass[0].text)) {
            showToast("请输入6-18位的旧密码")
            return
        }

        if (pass[1].text.isNullOrEmpty() || !RegexUtils.isMatch("^.{6,18}$", pass[1].text)) {
            showToast("请输入6-18位的新密码")
            return
        }

        // The third field gets no length check of its own, but it must equal the new password,
        // which has already passed the length check.
        if (pass[1].text != pass[2].text) {
            showToast("两次密码输入不一致，请检查")
            return
        }
        changePass(formatString(pass[0].text),formatString(pass[1].text),formatString(pass[2].text))
    }

}
