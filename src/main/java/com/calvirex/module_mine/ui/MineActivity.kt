/*
 * Hosts MineFragment as the whole content of an activity, placing it in the container view during
 * setup, and ignores errors.
 */
package com.calvirex.module_mine.ui

import android.view.View
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.MineContract
import com.calvirex.module_mine.mvp.presenter.MinePresenter

class MineActivity : BaseMvpActivity<MineContract.View, MinePresenter>(), MineContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_mine
    }

    override fun initView(rootView: View) {
        // A new fragment is created on each initView call.
        showFragment(R.id.fl_mine_container, MineFragment())
    }

    override fun showError(errMsg: String?) {

    }


}
