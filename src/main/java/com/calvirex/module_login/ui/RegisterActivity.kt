/*
 * Runs the registration screen, where the user enters a phone number and a 4-digit verification
 * code. One shared watcher on both fields enables the get-code and confirm buttons. Clicks go to
 * RegisterPresenter, which reads the inputs through the View getters and drives the countdown
 * through getCodeTime, setCodeTime and setCodeButton. On success, the phone and code are handed to
 * SettingPwdActivity, and onDestroy removes any queued countdown runnable from the presenter's
 * handler.
 */
package com.calvirex.module_login.ui

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.views.ClearBtnEditText
import com.calvirex.module_login.R
import com.calvirex.module_login.mvp.contract.RegisterContract
import com.calvirex.module_login.mvp.presenter.RegisterPresenter
import app.storage.InputUtils
import app.util.onDebouncedClick as setDebouncedClick
import app.util.RegexUtils
import app.storage.DebouncedClickListener
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseMvpActivity<RegisterContract.View, RegisterPresenter>(),
    RegisterContract.View {

    // Countdown state. The watcher enables the get-code button only while this is 0 or less.
    private var codeTime: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        topbar.setTitle("注册")
        val leftBackView = topbar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        leftBackView.setOnClickListener(
            DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        )

        //设置格式
        et_phone.editText.run {
            // The 13-character limit counts the spaces the grouping watcher leaves in the text.
            // Every reader below strips those spaces before validating.
            filters= arrayOf(InputFilter.LengthFilter(13))
            inputType= InputType.TYPE_CLASS_PHONE
            this.addTextChangedListener(InputUtils.GroupingTextWatcher(this))
        }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Confirm uses the strict prefix regex, but get-code uses the looser 1[3-9] plus 9
            // digits. For example, 16012345678 enables get-code but not confirm, because only 166
            // is allowed after 16.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btn_confirm.isEnabled =
                    (et_verify_code.text.length == 4) &&
                            RegexUtils.isMatch("^((13[0-9])|(14[57])|(15[0-35-9])|(16[6])|(17[0135-8])|(18[0-9])|(19[189]))\\d{8}\$", et_phone.text.toString().replace(" ", ""))
                btn_get_code.isEnabled =
                    if (et_phone.text.replace(" ", "").isEmpty() or !et_phone.text.replace(" ", "")
                            .matches(Regex("^1[3456789]\\d{9}$"))
                    ) false else codeTime <= 0
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        }
        // Both fields share one watcher, so typing in either one re-evaluates both buttons.
        et_phone.editText.addTextChangedListener(watcher)
        et_verify_code.editText.addTextChangedListener(watcher)

        btn_get_code.setDebouncedClick {
            presenter?.getVerifyCode()
        }

        btn_confirm.setDebouncedClick {
            presenter?.postRegisterInfo()
        }
    }

    // The watcher reads codeTime only on a text change. Setting it does not refresh the button on
    // its own, which is why setCodeButton exists.
    override fun getCodeTime(): Int {
        return codeTime
    }

    override fun setCodeTime(time: Int) {
        codeTime = time
    }

    override fun setCodeButton(text: String, isEnable: Boolean) {
        btn_get_code.run {
            setText(text)
            isEnabled = isEnable
        }
    }

    override fun getEtPhone(): ClearBtnEditText {
        return et_phone
    }

    // Returns bare digits, which are also what postSuccess passes on.
    override fun getTel(): String {
        return et_phone.text.replace(" ", "")
    }

    override fun getInputCode(): String {
        return et_verify_code.text.formatString()
    }

    // This is the same loose check as the get-code button. The non-short-circuit `and` evaluates
    // both sides.
    override fun checkInputPhone(): Boolean {
        return !et_phone.text.replace(" ", "").isEmpty() and et_phone.text.replace(
            " ",
            ""
        ).matches(Regex("^1[3456789]\\d{9}$"))
    }

    // The extra keys must match the ones SettingPwdActivity reads. This activity stays open
    // underneath.
    override fun postSuccess() {
        val context = activity
        context.startActivity(
            Intent(context, SettingPwdActivity::class.java)
                .putExtra("EXTRA_USER_PHONE", getTel())
                .putExtra("EXTRA_VERIFY_CODE", getInputCode())
        )
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    // Removes any pending countdown runnable so a queued tick does not run after the activity is
    // destroyed.
    override fun onDestroy() {
        presenter?.let { p ->
            p.mCountDownTask?.let { runnable ->
                presenter?.mHandler?.removeCallbacks(runnable)
            }
        }
        super.onDestroy()
    }
}
