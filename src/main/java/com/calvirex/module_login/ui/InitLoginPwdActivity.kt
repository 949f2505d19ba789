/*
 * Shows the screen for replacing an initial password. It puts the phone number from the intent
 * into a hint line and limits both password fields to letters and digits. Checking and sending are
 * left to InitLoginPwdPresenter, which reads the fields through getPassEdit. modifySuccess then
 * swaps in a fresh login screen, and showError shows errors as toasts.
 */
package com.calvirex.module_login.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import app.util.click as clickNoRepeat
import app.storage.InputUtils
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.views.HidePassEditText
import com.calvirex.module_login.R
import com.calvirex.module_login.mvp.contract.InitLoginPwdContract
import com.calvirex.module_login.mvp.presenter.InitLoginPwdPresenter
import kotlinx.android.synthetic.main.activity_init_login_pwd.*

class InitLoginPwdActivity :
        BaseMvpActivity<InitLoginPwdContract.View, InitLoginPwdPresenter>(), InitLoginPwdContract.View {

    // Lazy, so the extra is read on first use in initView. LoginActivity fills this key with the
    // typed phone when the account still has its initial password.
    private val formatterPhone by lazy {
        intent.getStringExtra("EXTRA_INIT_PHONE").formatString()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()
        topbar.topBar.setTitle("修改初始密码")
        topbar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
        InputUtils.setLetterDigitFilter(et_pass.editText)
        InputUtils.setLetterDigitFilter(et_pass_confirm.editText)
        tv_tel.text = StringBuilder().also {
            it.append("新密码将代替原密码登录您")
            it.append(formatterPhone.toStringFormat("-"))
            it.append("的账号")
        }.toString()

        btn_confirm.clickNoRepeat(block = {
            presenter!!.initPassword()
        })
    }

    // Fixed order: the new password first, then its confirmation.
    override fun getPassEdit(): List<HidePassEditText>
            = arrayListOf(et_pass, et_pass_confirm)

    override fun modifySuccess(responseInfo: String?) {
        // Closing any open login screen first leaves only the new one started below, whose
        // onCreate clears the cached login data.
        AppManager.finishActivity(LoginActivity::class.java)
        //重新登录
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)

    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun getLayoutId(): Int
        = R.layout.activity_init_login_pwd

    override fun onDestroy() {
        super.onDestroy()
    }
}
