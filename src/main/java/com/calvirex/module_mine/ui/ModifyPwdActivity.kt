/*
 * Lets the user change their password. The screen shows the phone number passed in the launching
 * intent in 3-4-4 groups, and applies InputUtils' letter-digit filter to the old, new and confirm
 * fields. One shared watcher enables the confirm button only once the length rule is met. A tap on
 * confirm hands all three fields to the presenter's checkPass. The contract's modifySuccess
 * callback then closes the screen with a toast, and showError toasts the message instead.
 */
package com.calvirex.module_mine.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.storage.InputUtils
import app.util.AppUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.ModifyPwdContract
import com.calvirex.module_mine.mvp.presenter.ModifyPwdPresenter
import kotlinx.android.synthetic.main.activity_modify_pwd.*

class ModifyPwdActivity : BaseMvpActivity<ModifyPwdContract.View, ModifyPwdPresenter>(), ModifyPwdContract.View {
    /** 格式化 */
    private val formattedPhone : String by lazy {
        // A missing extra becomes an empty string, so the screen shows an empty number.
        val raw = intent.getStringExtra("EXTRA_PHONE_NUMBER") ?: ""
        // Spaces are stripped first so that a number that is already grouped is grouped the same
        // way, e.g. "138 1234 5678" becomes "13812345678" and then "138 1234 5678".
        val clean = raw.replace(" ", "")
        clean.replace(Regex("(\\d{3})(\\d{4})(\\d{4})"), "$1 $2 $3")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_pwd
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        topbar.topBar.setTitle("修改密码")
        topbar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
                .setOnClickListener {
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                }
        // First access to formattedPhone, so the lazy value is computed here from the intent.
        tv_show_phone.text = String.format(resources.getString(R.string.show_phone_format), formattedPhone)
        // 在初始化方法中进行设置
        InputUtils.instance.setLetterDigitFilter(et_old_pass.getEditText())
        InputUtils.instance.setLetterDigitFilter(et_pass.getEditText())
        InputUtils.instance.setLetterDigitFilter(et_pass_confirm.getEditText())
        // 监听三个输入框的变化，并重新检查按钮状态
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Enabled only when the new and confirm fields are non-empty and every field holds
                // at least 6 characters; e.g. old 6, new 5, confirm 6 leaves the button disabled.
                btn_confirm.setEnabled(
                        !et_pass.text.isNullOrEmpty()
                                && !et_pass_confirm.text.isNullOrEmpty()
                                && et_pass.text.length >= 6
                                && et_pass_confirm.text.length >= 6
                                && et_old_pass.text.length >= 6
                                && et_old_pass.text.length >= 6
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }
        // The same watcher is on all three fields, so an edit in any of them rechecks the whole
        // rule.
        et_old_pass.editText.addTextChangedListener(textWatcher)
        et_pass.editText.addTextChangedListener(textWatcher)
        et_pass_confirm.editText.addTextChangedListener(textWatcher)
        et_old_pass.pair = et_old_pass
        et_pass_confirm.pair = et_pass_confirm
        et_pass.pair = et_pass

        btn_confirm.limitClick {
            // presenter is nullable, so the tap does nothing if it is null.
            presenter?.checkPass(et_old_pass,et_pass,et_pass_confirm)
        }
    }

    override fun modifySuccess() {
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        // The toast uses this activity as context even though finish was already called.
        AppUtils.showToastDefault(this@ModifyPwdActivity, "密码修改成功")
    }

    // The message is passed on as is, null included.
    override fun showError(errMsg: String?) {
        AppUtils.showToastDefault(this@ModifyPwdActivity, errMsg)
    }
}
