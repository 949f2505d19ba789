/*
 * Hosts a competition order list in a fragment under a transparent-status-bar top bar. The page
 * type from the intent picks the title "指派项目" when it is 1 and "抢单大厅" otherwise, hides the filter
 * button in the first case, and is passed to the fragment factory. The factory is resolved through
 * the "/competition_order_list" route.
 */
package com.calvirex.module_order.ui.competition

import android.view.View
import app.fragment.IndexedFragmentFactory
import common.util.ViewUtils
import app.util.AppUtils.showToastDefault
import com.qmuiteam.qmui.kotlin.throttleClick
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.CompetitionOrderContract
import com.calvirex.module_order.mvp.presenter.CompetitionOrderPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_competition_order.*
import app.util.AppUtils.viewGone

class CompetitionOrderActivity: BaseMvpActivity<CompetitionOrderContract.View, CompetitionOrderPresenter>(), CompetitionOrderContract.View {

    /**
     * Defaults to 0 when the extra is missing, which selects the non-1 title and a visible filter
     * button.
     */
    val pageType by lazy { intent.getIntExtra("EXTRA_PAGE_TYPE", 0) }

    override fun getLayoutId(): Int {
        return R.layout.activity_competition_order
    }

    override fun initView(rootView: View) {
        setStatusBarTransparent()

        top_bar.setTitle(if (pageType == 1) "指派项目" else "抢单大厅").setTextColor(
            activity.color(
                R.color.color_white
            )
        )
        // Alpha 0 hides the bar's bottom divider.
        top_bar.setBottomDividerAlpha(0)
        top_bar.addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back).setOnClickListener(
            throttleClick(200L) {
                finish();
                overridePendingTransition(
                    R.anim.slide_still,
                    R.anim.slide_out_right
                )
            })

        // apply returns the button itself, so the click listener below is attached even when the
        // button is hidden for page type 1.
        top_bar.addRightImageButton(R.mipmap.icon_list_filter, R.id.iv_right_btn).apply {
            if (pageType == 1) {
                viewGone(this)
            }
        }.setOnClickListener(throttleClick(200L) {
            // The filter tap only posts 0 on the "COMPETITION_FILTER_REDIRECT" channel; whatever
            // listens on that channel reacts to it.
            LiveEventBus.get("COMPETITION_FILTER_REDIRECT", Int::class.java).post(0)
        })
        // The same pageType that chose the title is passed to createFragment.
        showFragment(R.id.fl_competition, (ViewUtils.navigation(IndexedFragmentFactory::class.java, "/competition_order_list") as IndexedFragmentFactory).createFragment(pageType))
    }

    override fun showError(errMsg: String?) {
        showToastDefault(this, errMsg)
    }
}
