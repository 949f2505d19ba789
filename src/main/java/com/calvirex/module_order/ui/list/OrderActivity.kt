/*
 * Shows an order list by hosting an OrderFragment in fl_content, under a transparent status bar
 * and a top bar with no divider. The fragment is given order type 98 through its arguments. The
 * back button finishes the screen with a slide-out animation. onDestroy clears the filter values
 * kept in OrderListConfig before the base class tears down.
 */
package com.calvirex.module_order.ui.list

import android.os.Bundle
import android.view.View
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.bean.OrderListConfig
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.fragment.OrderFragment
import com.qmuiteam.qmui.widget.QMUITopBar

class OrderActivity : NormalActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_order
    }

    override fun initView(rootView: View) {
        setStatusBarTransparent()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setBottomDividerAlpha(0)
        topBar.addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        OrderFragment()
        showFragment(R.id.fl_content, OrderFragment().apply {
            val bundle = Bundle()
            // Order type 98 reaches the fragment only through this arguments bundle.
            bundle.putInt("BUNDLE_ORDER_TYPE", 98)
            arguments = bundle
        })
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the shared filter state is cleared while this screen is
        // closing.
        OrderListConfig.resetFilterValue()
        super.onDestroy()
    }
}
