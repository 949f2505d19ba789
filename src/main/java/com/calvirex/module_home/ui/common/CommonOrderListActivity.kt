/*
 * Hosts a paged order list fragment and builds the header around it from an integer type read from
 * the launch intent. initView reads dataType and then takes one of two paths. Either it swaps the
 * top bar for a two-tab strip, or it fills the top bar with a back button and a title. Finally it
 * asks a route service for the list fragment made for that same type. Tab changes, results for
 * request 4723 and new intents are posted as integers on LiveEventBus channels for the list side
 * to observe.
 */
package com.calvirex.module_home.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import common.util.routeService as getRouteService
import app.util.onDebouncedClick
import app.fragment.PagedFragmentFactory
import com.qmuiteam.qmui.kotlin.throttleClick
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.TabEntity
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.CommonOrderListContract
import com.calvirex.module_home.mvp.presenter.CommonOrderListPresenter
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

class CommonOrderListActivity :
    BaseMvpActivity<CommonOrderListContract.View, CommonOrderListPresenter>(),
    CommonOrderListContract.View {

    companion object {
        /**
         * Launch helper; the type is stored under EXTRA_DATA_TYPE, the same key dataType reads
         * back.
         */
        fun start(ctx: Context, dataType: Int) {
            ctx.startActivity(
                Intent(ctx, CommonOrderListActivity::class.java).putExtra(
                    "EXTRA_DATA_TYPE",
                    dataType
                )
            )
        }
    }

    /**
     * Read once on first access and cached. Without the extra the screen acts as type 12, which
     * falls to the else branch and gets the title 增项填写. Later intents arriving in onNewIntent do
     * not change it.
     */
    val dataType: Int by lazy { intent.getIntExtra("EXTRA_DATA_TYPE", 12) }

    /**
     * 设置布局
     */
    override fun getLayoutId(): Int = R.layout.activity_common_list

    /**
     * 初始化View
     */
    override fun initView(rootView: View) {
        // Types 13, 17, 35, 36, 20, 21 and 22 hide the top bar and show the tab strip; every other
        // value keeps the top bar and only sets a title.
        when (dataType) {
            // Builds its own tabs instead of calling initApprovalTab because its labels are 待接受
            // and 已接受; its back icon finishes without the slide-out transition used elsewhere.
            13 -> {
                setStatusBarDark()
                viewGone(findViewById<QMUITopBar>(R.id.top_bar))
                findViewById<ImageView>(R.id.iv_left_back).onDebouncedClick { finish() }
                viewShow(findViewById<RelativeLayout>(R.id.rl_tab_container))
                findViewById<CommonTabLayout>(R.id.tab_assignment_type).setTabData(
                    arrayListOf(
                        TabEntity(
                            "待接受",
                            0,
                            0
                        ),
                        TabEntity("已接受", 0, 0)
                    )
                )
                findViewById<CommonTabLayout>(R.id.tab_assignment_type).setOnTabSelectListener(object :
                    OnTabSelectListener {
                    // Posts a list type, not the tab index: position 0 posts 13 and position 1
                    // posts 113.
                    override fun onTabSelect(position: Int) {
                        LiveEventBus.get<Int>("APPROVAL_LIST_TYPE")
                            .post(if (position == 0) 13 else 113)
                    }

                    // Tapping the tab that is already selected posts nothing, so no list change is
                    // signalled.
                    override fun onTabReselect(position: Int) {
                    }
                }
                )
            }

            // Same pattern as the other approval types: the first tab posts the base type and the
            // second posts a separate number, here 17 and 217.
            17 -> {
                initApprovalTab()
                findViewById<CommonTabLayout>(R.id.tab_assignment_type).setOnTabSelectListener(object :
                    OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        LiveEventBus.get<Int>("APPROVAL_LIST_TYPE")
                            .post(if (position == 0) 17 else 217)
                    }

                    override fun onTabReselect(position: Int) {
                    }
                }
                )
            }

            35 -> {
                initApprovalTab()
                findViewById<CommonTabLayout>(R.id.tab_assignment_type).setOnTabSelectListener(object :
                    OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        LiveEventBus.get<Int>("APPROVAL_LIST_TYPE")
                            .post(if (position == 0) 35 else 335)
                    }

                    override fun onTabReselect(position: Int) {
                    }
                }
                )
            }

            36 -> {
                initApprovalTab()
                findViewById<CommonTabLayout>(R.id.tab_assignment_type).setOnTabSelectListener(object :
                    OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        LiveEventBus.get<Int>("APPROVAL_LIST_TYPE")
                            .post(if (position == 0) 36 else 336)
                    }

                    override fun onTabReselect(position: Int) {
                    }
                }
                )
            }

            20 -> {
                initApprovalTab()
                findViewById<CommonTabLayout>(R.id.tab_assignment_type).setOnTabSelectListener(object :
                    OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        LiveEventBus.get<Int>("APPROVAL_LIST_TYPE")
                            .post(if (position == 0) 20 else 220)
                    }

                    override fun onTabReselect(position: Int) {
                    }
                }
                )
            }

            21 -> {
                initApprovalTab()
                findViewById<CommonTabLayout>(R.id.tab_assignment_type).setOnTabSelectListener(object :
                    OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        LiveEventBus.get<Int>("APPROVAL_LIST_TYPE")
                            .post(if (position == 0) 21 else 221)
                    }

                    override fun onTabReselect(position: Int) {
                    }
                }
                )
            }

            22 -> {
                initApprovalTab()
                findViewById<CommonTabLayout>(R.id.tab_assignment_type).setOnTabSelectListener(object :
                    OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        LiveEventBus.get<Int>("APPROVAL_LIST_TYPE")
                            .post(if (position == 0) 22 else 222)
                    }

                    override fun onTabReselect(position: Int) {
                    }
                }
                )
            }

            else -> {
                // Default header: keeps the top bar, adds a back button with the same slide-out
                // transition as the tab screens, and picks a title from the type.
                val topbar = findViewById<QMUITopBar>(R.id.top_bar)
                setStatusBarDark()
                topbar.setBottomDividerAlpha(1)
                val backView = topbar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
                backView.setOnClickListener(
                    throttleClick(
                        200L
                    ) {
                        finish()
                        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                    }
                )
                // For example, dataType 15 shows 日报, while any value not listed, such as 30, shows
                // 施工进度计划.
                val topTitle = when (dataType) {
                    12 -> "增项填写"
                    15 -> "日报"
                    13 -> "订单指派"
                    16 -> "完工填写"
                    14 -> "定位打卡"
                    17 -> "订单付款审批"
                    21 -> "施工计划审批"
                    22 -> "完工审批"
                    23 -> "待处理"
                    24 -> "工艺照片"
                    else -> "施工进度计划"
                }
                topbar.setTitle(topTitle)
            }
        }
        // The fragment is built from the same dataType, so header and list agree. The !! throws a
        // NullPointerException if no PagedFragmentFactory is registered at /order_list_fragment.
        val mFragment =
            getRouteService(PagedFragmentFactory::class.java, "/order_list_fragment")!!
                .createFragment(dataType)
        showFragment(R.id.fl_list_container, mFragment)

    }


    /**
     * Shared by the approval types. It hides the top bar, wires the layout's own back icon with a
     * slide-out transition, shows the tab container and sets the tabs 待审批 and 已审批. Callers attach
     * their own tab listener afterwards, because the posted numbers differ per type.
     */
    fun initApprovalTab() {
        setStatusBarDark()
        viewGone(findViewById<QMUITopBar>(R.id.top_bar))
        findViewById<ImageView>(R.id.iv_left_back).onDebouncedClick {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
        viewShow(findViewById<RelativeLayout>(R.id.rl_tab_container))
        findViewById<CommonTabLayout>(R.id.tab_assignment_type).setTabData(
            arrayListOf(
                TabEntity(
                    "待审批", 0, 0
                ),
                TabEntity("已审批", 0, 0)
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold; a cancelled result or any other request code leaves the list
        // alone, while a match posts 0 on ORDER_LIST_FILTER.
        if (resultCode == Activity.RESULT_OK && requestCode == 4723) {
            LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java)
                .post(0)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Every re-delivery of this activity posts 0 on ORDER_LIST_FILTER. setIntent is not called
        // and dataType is cached, so the header and fragment keep the first type.
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java)
            .post(0)
    }

    override fun showError(errMsg: String?) {

    }
}
