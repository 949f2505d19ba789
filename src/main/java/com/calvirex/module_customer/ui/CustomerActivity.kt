/*
 * Hosts the customer fragment under a transparent status bar, with a back button that closes the
 * screen using a slide-out animation. The fragment comes from the provider routed at
 * "/customer_fragment" with index 1. Closing the screen resets the shared CustomerPagingState page
 * counter.
 */
package com.calvirex.module_customer.ui

import android.view.View
import app.fragment.IndexedFragmentProvider
import customer.fragment.listener.CustomerPagingState
import app.storage.DebouncedClickListener
import common.util.routeService as getProvider
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_customer.R
import com.qmuiteam.qmui.widget.QMUITopBar

class CustomerActivity : NormalActivity() {

    override fun getLayoutId() = R.layout.activity_customer

    override fun initView(rootView: View) {
        setStatusBarTransparent()
        findViewById<QMUITopBar>(R.id.top_bar).run {
            setBottomDividerAlpha(0)
            addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        // A provider must be registered under this route, otherwise the !! below throws
        // NullPointerException.
        val fragmentProvider = getProvider(IndexedFragmentProvider::class.java, "/customer_fragment") as IndexedFragmentProvider?
        showFragment(R.id.fl_content, fragmentProvider!!.createFragment(1))

    }

    override fun onDestroy() {
        // Resetting before teardown means a later screen reads a page counter of 0.
        CustomerPagingState.pageNum = 0
        super.onDestroy()
    }

}
