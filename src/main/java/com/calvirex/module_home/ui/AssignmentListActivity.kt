/*
 * Hosts one paged order-list fragment under a two-tab bar and changes what it lists through the
 * event bus instead of replacing the fragment. The fragment is created with type 18 to match the
 * first tab, and each later tab pick posts 18 or 19 on APPROVAL_LIST_TYPE.
 */
package com.calvirex.module_home.ui

import android.content.Intent
import android.view.View
import common.util.routeService
import app.fragment.PagedFragmentFactory
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.TabEntity
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.AssignmentListContract
import com.calvirex.module_home.mvp.presenter.AssignmentListPresenter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.kotlin.onClick
import kotlinx.android.synthetic.main.activity_assignment_list.*

/**
 * 工单待指派、已指派页面
 */
class AssignmentListActivity : BaseMvpActivity<AssignmentListContract.View, AssignmentListPresenter>(), AssignmentListContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_assignment_list
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        /**返回*/
        iv_left_back.onClick {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
        tab_assignment_type.setTabData(arrayListOf(TabEntity("待指派", 0, 0), TabEntity("已指派", 0, 0)))
        tab_assignment_type.setOnTabSelectListener(TabSelectListener())
        // The factory is looked up by route path; the !! throws if nothing is registered for that
        // path.
        val listFragment = routeService(PagedFragmentFactory::class.java, "/order_list_fragment")
        showFragment(R.id.fl_assignment_content, listFragment!!.createFragment(18))
    }

    /**18：待指派列表，19：已指派列表*/
    class TabSelectListener : OnTabSelectListener {
        /**
         * Position 0 posts 18 and any other position posts 19. The listener is a nested class, so
         * it holds no reference to the activity.
         */
        override fun onTabSelect(position: Int) {
            LiveEventBus.get<Int>("APPROVAL_LIST_TYPE").post(if (position == 0) 18 else 19)
        }

        override fun onTabReselect(position: Int) {}
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Arriving again with a new intent posts 0 on ORDER_LIST_FILTER for whatever observes that
        // key; the selected tab is left as it was.
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
    }

    override fun showError(errMsg: String?) {
        errMsg?.showToastDefault()
    }
}
