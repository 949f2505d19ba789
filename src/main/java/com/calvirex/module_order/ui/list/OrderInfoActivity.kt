/*
 * Shows one order's details and its menu of record pages, and on the assignment page lets the
 * manager accept or refuse. initView reads the launch extras, wires the back button and the two
 * confirm buttons, then asks the presenter for the detail. getOrderInfoDetail fills the value
 * column to match the fixed label column and builds one chip button per item. postSuccess shows
 * the outcome, posts to the order-list bus and closes the page; onDestroy removes any pending
 * heightUpdater run.
 */
package com.calvirex.module_order.ui.list

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogHelper
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.OrderInfoDetailBean
import com.calvirex.module_base.views.FlowLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderInfoContract
import com.calvirex.module_order.mvp.presenter.OrderInfoPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import order.list.listener.FlowRowComputeListener
import order.list.listener.ItemClickAction
import order.list.listener.PostAcceptAppointAction

/**
 * 订单详情：页面类型 0 只看详情，1 为待接受指派（项目经理接受或拒绝）
 */
class OrderInfoActivity : BaseMvpActivity<OrderInfoContract.View, OrderInfoPresenter>(), OrderInfoContract.View {

    /**
     * Lazy, so the intent is read on first use; a missing extra gives 0, the details-only page.
     */
    private val pageType: Int by lazy { intent.getIntExtra("EXTRA_PAGE_TYPE", 0) }

    private val orderStatus: Int by lazy { intent.getIntExtra("EXTRA_ORDER_STAUTS", 0) }

    /**
     * The same value serves the detail request, getOrderId and orderId.
     */
    private val extraOrderId: String by lazy { formatString(intent.getStringExtra("EXTRA_ORDER_ID")) }

    /** 订单ID，菜单项跳转时带上 */
    val orderId: String
        @JvmName("orderId") get() = extraOrderId

    /** 项目ID，来自启动参数（推送会带上） */
    val projectId = MutableLiveData<String>()

    // 菜单流式布局的高度：计算次数、测得的总高度和更新任务
    var pendingStatus = 0
    var flowHeight = 0
    val mainHandler = Handler(Looper.getMainLooper())
    val heightUpdater = Runnable {
        val flow = findViewById<FlowLayout>(R.id.flow_project_contains)
        // flowHeight is read when the runnable runs, not when it is posted, so the latest value
        // wins.
        flow.layoutParams = flow.layoutParams.apply { height = flowHeight }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_info

    override fun initView(view: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle(if (pageType == 1) "接受指派" else "订单详情")
        // The 200ms debounce drops repeated taps, and closing slides the page out to the right.
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        // Taken from the extra, which may be absent, so observers can receive null.
        projectId.value = intent.getStringExtra("EXTRA_PROJECT_ID")
        // Seven labels in one newline-joined string; getOrderInfoDetail must produce seven lines
        // in the same order so that values line up.
        findViewById<TextView>(R.id.tv_item_title).text = "订单编号\n所在地区\n进场时间\n项目经理\n订单金额\n付款方式\n备注"
        findViewById<FlowLayout>(R.id.flow_project_contains).setOnComputeListener(FlowRowComputeListener(this))
        // 只有待接受指派的页面有“拒绝/接受”按钮，两者都先确认
        findViewById<View>(R.id.rl_bottom_btn).visibility = if (pageType == 1) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btn_left).setOnClickListener(DebouncedClickListener(200L) {
            DialogHelper.createConfirmPopup(this, View.inflate(this, R.layout.dialog_common_tip, null), "确定拒绝指派？",
                {}, { presenter?.postAcceptAppoint(2) }).show(it)
        })
        findViewById<Button>(R.id.btn_right).setOnClickListener(DebouncedClickListener(200L) {
            DialogHelper.createConfirmPopup(this, View.inflate(this, R.layout.dialog_common_tip, null), "确定接受指派？",
                {}, PostAcceptAppointAction(ApplyListHolder(this))).show(it)
        })
        presenter?.requestOrderInfoDetail(extraOrderId)
    }

    override fun getOrderId(): String = extraOrderId

    override fun getOrderInfoDetail(responseInfo: OrderInfoDetailBean?) {
        responseInfo ?: return
        findViewById<TextView>(R.id.tv_item_value).text = listOf(
            toStringFormat(responseInfo.orderId, "-"),
            toStringFormat(responseInfo.projectProvince, "-") + formatString(responseInfo.projectCity) +
                    formatString(responseInfo.projectArea) + formatString(responseInfo.projectDetail),
            toStringFormat(responseInfo.entryDate, "-"),
            toStringFormat(responseInfo.projectManagerUserName, "-"),
            responseInfo.totalPrice.formatTrailingZeros("-", "0.00", "元"),
            toStringFormat(responseInfo.paymentPlanText, "-"),
            toStringFormat(responseInfo.projectRemark, "-")
        ).joinToString("\n")
        // 订单可进入的记录菜单，每项一个按钮
        val flow = findViewById<FlowLayout>(R.id.flow_project_contains)
        // Old chips are removed so that a repeated detail response does not add duplicates.
        flow.removeAllViews()
        val items = responseInfo.itemList ?: mutableListOf()
        items.forEachIndexed { index, item ->
            val viewChip = View.inflate(this, R.layout.item_project_contain, null)
            viewChip.findViewById<Button>(R.id.btn_project_contain).apply {
                text = item.name
                // Each chip's action gets the whole item list and its own index, plus the page's
                // order status and the response's policys.
                setOnClickListener(DebouncedClickListener(200L, ItemClickAction(this@OrderInfoActivity, items, index, orderStatus, responseInfo.policys)))
            }
            flow.addView(viewChip, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun postSuccess(responseInfo: String?, auditStatus: Int) {
        (if (auditStatus == 2) "已拒绝" else "已接受").showToastDefault()
        // 列表按新的状态重新加载
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun onDestroy() {
        // Drops a pending height update so that it cannot run after the page is gone.
        mainHandler.removeCallbacks(heightUpdater)
        super.onDestroy()
    }

    /** 接受指派动作持有的页面 */
    class ApplyListHolder(val activity: OrderInfoActivity)

    /**
     * 启动：页面类型（0 详情，1 待接受指派）、订单ID、订单状态
     */
    companion object starter {
        /**
         * Keys match those read above, including EXTRA_ORDER_STAUTS as spelled. No project id is
         * put here, so projectId gets null on this path.
         */
        fun start(context: Context, pageType: Int, orderId: String, orderStatus: Int) {
            context.startActivity(
                Intent(context, OrderInfoActivity::class.java)
                    .putExtra("EXTRA_PAGE_TYPE", pageType)
                    .putExtra("EXTRA_ORDER_ID", orderId)
                    .putExtra("EXTRA_ORDER_STAUTS", orderStatus)
            )
        }

        /**
         * invoke lets callers write OrderInfoActivity(context, pageType, orderId, orderStatus) to
         * start the page.
         */
        operator fun invoke(context: Context, pageType: Int, orderId: String, orderStatus: Int) =
            start(context, pageType, orderId, orderStatus)
    }
}
