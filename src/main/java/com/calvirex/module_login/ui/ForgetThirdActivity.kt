/*
 * Handles the final recovery step, where the user sets a new password. The presenter submits it
 * together with the phone number and verification code forwarded by the previous screen. Both
 * fields get the letter-digit filter from InputUtils. A shared watcher enables confirm once the
 * first field has six characters and the second is non-empty. The click handler then runs the full
 * length and match checks before calling forgetPass. On success, the user is sent to the login
 * screen and this screen finishes.
 */
package com.calvirex.module_login.ui

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.common.util.helper.ActivityHelper
import app.storage.InputUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_login.R
import com.calvirex.module_login.mvp.contract.ForgetThirdContract
import com.calvirex.module_login.mvp.presenter.ForgetThirdPresenter
import kotlinx.android.synthetic.main.activity_forget_third.*

class ForgetThirdActivity : BaseMvpActivity<ForgetThirdContract.View, ForgetThirdPresenter>(), ForgetThirdContract.View {

    // Read lazily from the intent on first use, and it may be null if the extra is absent.
    val phoneNumber by lazy {
        intent.getStringExtra("EXTRA_PHONE_NUMBER")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_third
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        topbar.topBar.setTitle("密码找回")
        topbar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }

        tv_show_phone.text = resources.getString(R.string.top_phone_format, phoneNumber)


        InputUtils.setLetterDigitFilter(et_pass.editText)
        InputUtils.setLetterDigitFilter(et_pass_confirm.editText)

        (et_pass.editText).addTextChangedListener(mtextChange)
        (et_pass_confirm.editText).addTextChangedListener(mtextChange)

        btn_confirm.limitClick {
            // Rejects any length outside 6 to 18. For example, 5 or 19 characters show the toast
            // and return without calling the presenter.
            if (et_pass.text.isNullOrEmpty() || !ActivityHelper.matchRegex("^.{6,18}\$", et_pass.text)) {
                "请输入6-18位的新密码".showToastDefault()
                return@limitClick
            }
            if (et_pass.text != et_pass_confirm.text) {
                "两次密码输入不一致，请检查".showToastDefault()
                return@limitClick
            }

            presenter?.forgetPass()

        }
    }

    // Built during construction, so it already exists when initView attaches it to both fields.
    private val mtextChange = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            btn_confirm.isEnabled =
                !et_pass_confirm.text.isNullOrEmpty()
                        && et_pass.text.length >= 6
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    override fun changePassSuccess() {
        activity.run {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
    }

    override fun getCode(): String {
        // Falls back to an empty string when the extra is missing.
        return intent.getStringExtra("EXTRA_VERIFY_CODE") ?: ""
    }

    override fun getPass(): List<String> {
        return listOf(et_pass.text, et_pass_confirm.text)
    }

    override fun getTel(): String {
        return phoneNumber.replaceSafe(" ", "")
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }
}
