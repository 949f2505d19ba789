/*
 * Builds the order confirmation screen. It sets a dark status bar and gives the top bar a title
 * and a back button that finishes with a slide-out-right animation. It then fills the TabLayout
 * with four fixed tabs and places an OrderConfirmFragment in fl_content.
 */
package com.calvirex.module_order.ui.place

import android.view.View
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderConfirmContract
import com.calvirex.module_order.mvp.presenter.OrderConfirmPresenter
import com.calvirex.module_order.ui.fragment.OrderConfirmFragment
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.QMUITopBar

class OrderConfirmActivity : BaseMvpActivity<OrderConfirmContract.View, OrderConfirmPresenter>(), OrderConfirmContract.View {

    override fun getLayoutId(): Int = R.layout.activity_order_confirm

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("订单确认")
        // The back button is created by addLeftImageButton with the id iv_left_back, and its click
        // listener is attached to the button that call returns.
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            // Calling overridePendingTransition right after finish makes this exit use the still
            // and slide-out-right animations instead of the default transition.
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        // Each call looks up tab_standard_detail again by id, and tabs are added in call order, so
        // the four labels appear left to right as written.
        findViewById<TabLayout>(R.id.tab_standard_detail).addTab(
            findViewById<TabLayout>(R.id.tab_standard_detail).newTab().setText("ups及蓄电池ups")
        )
        findViewById<TabLayout>(R.id.tab_standard_detail).addTab(
            findViewById<TabLayout>(R.id.tab_standard_detail).newTab().setText("微模块")
        )
        findViewById<TabLayout>(R.id.tab_standard_detail).addTab(
            findViewById<TabLayout>(R.id.tab_standard_detail).newTab().setText("动环监控")
        )
        findViewById<TabLayout>(R.id.tab_standard_detail).addTab(
            findViewById<TabLayout>(R.id.tab_standard_detail).newTab().setText("综合布线")
        )
        // The fragment is placed only after all four tabs exist.
        showFragment(R.id.fl_content, OrderConfirmFragment())
    }

    /**
     * Left empty, so an error reported through this view shows nothing to the user.
     */
    override fun showError(errMsg: String?) {
    }
}
