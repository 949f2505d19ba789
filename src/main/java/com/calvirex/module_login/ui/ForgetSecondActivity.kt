/*
 * Handles the second recovery step, where the user enters the verification code for the number
 * passed in under EXTRA_PHONE_NUMBER. The presenter drives the resend countdown, updating the
 * resend button through setCodeBtn and reading and writing the remaining seconds through
 * getCodeTime and setCodeTime, which are backed by codeTime. When the split code field reports a
 * complete entry, the presenter checks it. On success, checkSuccess forwards the number and code
 * to the third step.
 */
package com.calvirex.module_login.ui

import android.content.Intent
import android.view.View
import app.common.util.helper.ActivityHelper
import app.util.click
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.views.SplitEditText
import com.calvirex.module_login.R
import com.calvirex.module_login.mvp.contract.ForgetSecondContract
import com.calvirex.module_login.mvp.presenter.ForgetSecondPresenter
import kotlinx.android.synthetic.main.activity_forget_second.*

class ForgetSecondActivity : BaseMvpActivity<ForgetSecondContract.View, ForgetSecondPresenter>(), ForgetSecondContract.View {
    // Holds the seconds left in the countdown. It starts at 60 and is set back to 60 on each
    // resend tap.
    @JvmField
    var codeTime = 60
    override fun getLayoutId(): Int {
        return R.layout.activity_forget_second
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        topbar.topBar.setTitle("密码找回")
        topbar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }

        et_verify_code.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            override fun onTextChanged(text: String?, length: Int) {

            }

            override fun onTextComplete(text: String?) {
                presenter?.checkVerifyCode()
            }

        })

        // The countdown starts as soon as the screen is built. The resend tap below restarts it
        // only after resetting codeTime, which the presenter can read through getCodeTime.
        presenter!!.startCodeCuntTime()

        // Resend: reset the countdown and start it again
        tv_verify_time.click {
            codeTime = 60
            presenter!!.startCodeCuntTime()
        }
    }

    override fun checkPhone(): Boolean {
        return if (getTel().replace(" ", "").isNotEmpty()) {
            ActivityHelper.matchRegex("^1[3456789]\\d{9}\$", getTel().replace(" ", ""))
        } else {
            false
        }
    }

    override fun checkSuccess() {
        activity.run {
            // Passes the number and code under the same keys that ForgetThirdActivity reads back.
            startActivity(Intent(this, ForgetThirdActivity::class.java).putExtra("EXTRA_PHONE_NUMBER", getTel()).putExtra("EXTRA_VERIFY_CODE", getVerifyCode()))
        }
    }

    override fun getCodeTime(): Int {
        return codeTime
    }

    override fun getTel(): String {
        // Requires the extra set by the previous step, and the !! throws if it is absent.
        return intent.getStringExtra("EXTRA_PHONE_NUMBER")!!
    }

    override fun getVerifyCode(): String {
        return et_verify_code.text.toStringFormatWrap()
    }

    override fun onDestroy() {
        presenter?.run {
            handler.removeCallbacksAndMessages(countDownRunnable)
        }
        super.onDestroy()
    }

    override fun sendSuccess() {
        tv_show_result.viewShow()
        tv_show_result.text = resources.getString(R.string.send_code_format, getTel())
    }

    override fun setCodeBtn(text: String, enabled: Boolean) {
        tv_verify_time.text = text
        tv_verify_time.isEnabled = enabled
    }

    override fun setCodeTime(time: Int) {
        codeTime = time
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }
}
