/*
 * Collects a mobile number as the first step of password recovery. A text watcher keeps the
 * confirm button disabled until the entered digits form a valid mobile number. Tapping the button
 * hands the number, with spaces removed, to the presenter's platform check. The field is set to
 * phone input, and a grouping watcher from InputUtils is attached after the validating watcher.
 */
package com.calvirex.module_login.ui

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import app.common.util.helper.ActivityHelper
import app.storage.InputUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_login.R
import com.calvirex.module_login.mvp.contract.ForgetFirstContract
import com.calvirex.module_login.mvp.presenter.ForgetFirstPresenter
import kotlinx.android.synthetic.main.activity_forget_first.*

class ForgetFirstActivity : BaseMvpActivity<ForgetFirstContract.View, ForgetFirstPresenter>(), ForgetFirstContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_first
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        topbar.topBar.setTitle("找回密码")
        topbar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
        (et_phone.editText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Confirm is only enabled once the number without spaces matches the mobile pattern
                btn_confirm.isEnabled = if (et_phone.text.replace(" ", "").isNotEmpty()) {
                    // The pattern needs eleven digits: a 1, then 3 to 9, then nine more. For
                    // example, "138 0013 8000" strips to 13800138000 and passes, while 12800138000
                    // fails on its second digit.
                    ActivityHelper.matchRegex("^1[3456789]\\d{9}\$", et_phone.text.replace(" ", ""))
                } else {
                    false
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // A cap of 13 characters leaves room for the 11 digits the pattern needs plus two
        // separating spaces.
        et_phone.editText.filters = arrayOf(InputFilter.LengthFilter(13))
        et_phone.editText.inputType = InputType.TYPE_CLASS_PHONE
        et_phone.editText.addTextChangedListener(InputUtils.GroupingTextWatcher(et_phone.editText))

        btn_confirm.limitClick {
            presenter?.checkPlantFormPhone(et_phone.text.replace(" ", ""))
        }
    }

    // Returns the raw field text with any spaces included, unlike the click handler, which strips
    // them first.
    override fun getPhone(): String {
        return et_phone.text
    }

    override fun showError(errMsg: String?) {
    }

    override fun requestResult(responseInfo: String?) {
    }
}
