/*
 * Shows the "订单指派" screen, which hosts an OrderListFragment in fl_list_container under a dark
 * status bar. It is built on the MVP base with OrderCheckListPresenter, but initView never calls
 * the presenter. The back button finishes the screen with a slide-out animation.
 */
package com.calvirex.module_order.ui.list

import android.view.View
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderCheckListContract
import com.calvirex.module_order.mvp.presenter.OrderCheckListPresenter
import com.calvirex.module_order.ui.fragment.OrderListFragment
import com.qmuiteam.qmui.widget.QMUITopBar

class OrderCheckListActivity : BaseMvpActivity<OrderCheckListContract.View, OrderCheckListPresenter>(), OrderCheckListContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_order_check_list
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        // This back button uses a plain click listener, not the 200 ms debounced listener used by
        // the other list screens.
        findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("订单指派")
        showFragment(R.id.fl_list_container, OrderListFragment())
    }

    /**
     * The body is empty, so errors passed to this view show nothing to the user.
     */
    override fun showError(errMsg: String?) {
    }
}
