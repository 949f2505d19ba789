/*
 * Sets the password after registration, using the phone and verification code that
 * RegisterActivity passed as extras. Both password fields accept only letters and digits. A shared
 * watcher enables confirm, and the click asks SettingPwdPresenter to submit, reading its input
 * through the View getters. On success the phone is cached, RegisterActivity and this screen are
 * finished, and the login route is opened.
 */
package com.calvirex.module_login.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_login.R
import com.calvirex.module_login.mvp.contract.SettingPwdContract
import com.calvirex.module_login.mvp.contract.SettingPwdPresenter
import app.cache.CacheStore
import app.storage.InputUtils
import app.util.onDebouncedClick as setDebouncedClick
import app.storage.DebouncedClickListener
import kotlinx.android.synthetic.main.activity_setting_pwd.*

class SettingPwdActivity : BaseMvpActivity<SettingPwdContract.View, SettingPwdPresenter>(),
    SettingPwdContract.View {

    // Read once, on first access, from the extras that RegisterActivity.postSuccess supplies under
    // this key.
    private val mUserPhone: String by lazy {
        intent.getStringExtra("EXTRA_USER_PHONE").formatString()
    }

    private val mVerifyCode: String by lazy {
        intent.getStringExtra("EXTRA_VERIFY_CODE").formatString()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_pwd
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
        tv_show_phone.text = "欢迎加入示例应用"
        et_pass.editText.run {
            InputUtils.setLetterDigitFilter(this)
        }

        et_pass_confirm.editText.run {
            InputUtils.setLetterDigitFilter(this)
        }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Enabled when the confirm field is non-empty and the password is 6 to 18 characters
            // long. For example, "abc123" with confirm "x" enables the button. The two values are
            // not compared here.
            override fun afterTextChanged(p0: Editable?) {
                btn_confirm.isEnabled =
                    !et_pass_confirm.text.isNullOrEmpty() && et_pass.text.length in 6..18
            }
        }
        // The same watcher is on both fields, so the rule is rechecked after an edit to either
        // one.
        et_pass.editText.addTextChangedListener(watcher)
        et_pass_confirm.editText.addTextChangedListener(watcher)

        btn_confirm.setDebouncedClick {
            presenter?.postInputPassword()
        }
    }

    override fun getUserPhone(): String {
        return mUserPhone
    }

    override fun getVerifyCode(): String {
        return mVerifyCode
    }

    override fun getNewPwd(): String {
        return et_pass.text.formatString()
    }

    override fun getRePwd(): String {
        return et_pass_confirm.text.formatString()
    }

    override fun postSuccess() {
        // The phone is stored before any navigation.
        CacheStore.legacyStore.put(mUserPhone)
        "注册成功".showToastDefault()
        // Asks AppManager to finish the RegisterActivity that stayed open beneath this screen.
        AppManager.finishActivity(RegisterActivity::class.java)
        //注册成功后，返回登录页
        activity.startUri(activity, "/login")
        // The transition is applied right after finish so the exit slides out to the right.
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

}
