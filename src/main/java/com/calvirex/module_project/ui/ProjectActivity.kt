/*
 * Hosts the order-list fragment on a page with a transparent status bar and a back button that
 * closes with a slide-out animation.
 */
package com.calvirex.module_project.ui

import android.view.View
import app.fragment.PagerFragmentFactory
import common.util.ViewUtils
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.bean.OrderListConfig
import com.calvirex.module_project.R
import com.qmuiteam.qmui.widget.QMUITopBar

class ProjectActivity : NormalActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_project
    }

    override fun initView(rootView: View) {
        setStatusBarTransparent()

        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setBottomDividerAlpha(0)
        val ivLeftBack = topBar.addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back)
        ivLeftBack.setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })

        // The factory is found at runtime through ViewUtils.getService by route path instead of
        // being built here; the cast fails if the service found is not a PagerFragmentFactory.
        val pagerFragmentFactory =
            ViewUtils.getService(
                PagerFragmentFactory::class.java,
                "/order_fragment"
            ) as PagerFragmentFactory
        showFragment(R.id.fl_content, pagerFragmentFactory.createFragment(102))
    }

    /**
     * Clears the shared order-list filter values before teardown, so filters chosen on this page
     * don't carry over to the next order list.
     */
    override fun onDestroy() {
        //重置筛选条件
        OrderListConfig.resetFilterValue()
        super.onDestroy()
    }
}
