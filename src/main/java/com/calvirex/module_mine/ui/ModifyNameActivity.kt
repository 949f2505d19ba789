/*
 * Shows a name screen whose top bar carries the title 姓名 and a back button that closes the screen,
 * with the presenter wired in through BaseMvpActivity.
 */
package com.calvirex.module_mine.ui

import android.view.View
import com.qmuiteam.qmui.kotlin.throttleClick
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.ModifyNameContract
import com.calvirex.module_mine.mvp.presenter.ModifyNamePresenter
import kotlinx.android.synthetic.main.activity_modify_name.*

class ModifyNameActivity : BaseMvpActivity<ModifyNameContract.View, ModifyNamePresenter>(), ModifyNameContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_modify_name
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.setTitle("姓名")
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
                .setOnClickListener(throttleClick(200L) {
                    finish()
                    // Called right after finish so the screen below stays still while this one
                    // slides out to the right.
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                })
    }

    // Errors reported to this view are discarded.
    override fun showError(errMsg: String?) {

    }
}
