/*
 * Shows an order's evaluation taken from the launching intent: three star ratings, a wrap of
 * comma-separated tags and the remark text. initView fills everything in one pass. A FlowLayout
 * row-compute listener then stores the tags' total height in flowHeight and posts
 * applyFlowHeightTask on the main-thread Handler, which fixes the layout's height to that value.
 * flowHeight and layoutPassCount are shared by the listener and the task, and onDestroy drops a
 * task that has not run yet.
 */
package com.calvirex.module_order.ui.list

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.blankj.utilcode.util.LogUtils
import com.qmuiteam.qmui.kotlin.throttleClick

import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.OrderInfoDetailBean
import com.calvirex.module_base.views.FlowLayout
import com.calvirex.module_base.views.ratingbar.AndRatingBar
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.EvaluationDetailContract
import com.calvirex.module_order.mvp.presenter.EvaluationDetailPresenter
import com.gyf.immersionbar.BarHide
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class EvaluationDetailActivity : BaseMvpActivity<EvaluationDetailContract.View, EvaluationDetailPresenter>(), EvaluationDetailContract.View {

    /**
     * Read once, on first use. A missing extra falls back to a fresh OrderInfoDetailBean, so later
     * reads of orderEvaluate have a non-null bean to work on. An extra of another Serializable
     * type fails the cast.
     */
    private val orderInfoLazy: OrderInfoDetailBean by lazy { (intent.getSerializableExtra("EXTRA_ORDER_INFO") ?: OrderInfoDetailBean()) as OrderInfoDetailBean }

    override fun getLayoutId(): Int {
        return R.layout.activity_evaluation_detail
    }

    override fun initView(rootView: View) {
        // Two status-bar modes. Where dark status-bar icons are supported, the bar becomes
        // transparent with light mode and the top bar gets a margin the height of the status bar.
        // Otherwise all bars are hidden and the screen goes full screen.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            val immersion = immersionBar
            immersion.statusBarColorInt(ContextCompat.getColor(this, R.color.transparent))
            immersion.init()
            QMUIStatusBarHelper.setStatusBarLightMode(this)
            // Push the top bar below the status bar
            val topBar = findViewById<QMUITopBar>(R.id.top_bar)
            val topBarParams = topBar.layoutParams as ViewGroup.MarginLayoutParams
            topBarParams.topMargin = ImmersionBar.getStatusBarHeight(activity)
            topBar.layoutParams = topBarParams
        } else {
            val immersion = immersionBar
            immersion.hideBar(BarHide.FLAG_HIDE_BAR)
            immersion.fullScreen(true)
            immersion.init()
        }
        findViewById<QMUITopBar>(R.id.top_bar).setBottomDividerAlpha(0)
        // throttleClick(200L) ignores repeat taps within 200 ms, so a double tap cannot run finish
        // twice.
        findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(throttleClick(200L) {
            finish()
            // Must follow finish so the closing screen slides out to the right while the one below
            // stays still.
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        val orderEvaluate = orderInfoLazy.orderEvaluate
        // 满意分数
        val ratingFirst = findViewById<View>(R.id.view_rating_first)
        ratingFirst.findViewById<TextView>(R.id.tv_rating_title).text = "服务态度"
        // A null orderEvaluate passes null into toSafeDouble. The result is narrowed to Float
        // because the rating bar takes a Float.
        ratingFirst.findViewById<AndRatingBar>(R.id.rating_bar).rating = orderEvaluate?.oneScore.toSafeDouble().toFloat()
        val ratingSecond = findViewById<View>(R.id.view_rating_second)
        ratingSecond.findViewById<TextView>(R.id.tv_rating_title).text = "工艺水平"
        ratingSecond.findViewById<AndRatingBar>(R.id.rating_bar).rating = orderEvaluate?.twoScore.toSafeDouble().toFloat()

        val ratingThird = findViewById<View>(R.id.view_rating_third)
        ratingThird.findViewById<TextView>(R.id.tv_rating_title).text = "项目管理"
        ratingThird.findViewById<AndRatingBar>(R.id.rating_bar).rating = orderEvaluate?.threeScore.toSafeDouble().toFloat()
        // 满意标签
        val tagNames = orderEvaluate?.tagNames.formatString()

        // An empty tagNames string still splits into one empty element, so one tag view is added.
        // "a,b" gives two tags.
        val split = tagNames.split(",")
        for (i in split.indices) {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Inflated without a parent. The WRAP_CONTENT params are supplied by addView instead,
            // so each tag sizes to its own text.
            val inflate = View.inflate(activity, R.layout.item_tag_view, null)
            val tagBtn = inflate.findViewById<QMUIRoundButton>(R.id.btn_tag_value)
            tagBtn.text = split[i].toStringFormat("-")
            findViewById<FlowLayout>(R.id.flow_evalution_tag).addView(inflate, layoutParams)
        }
        findViewById<FlowLayout>(R.id.flow_evalution_tag).setOnComputeListener(object :
            FlowLayout.OnRowComputeListener {

            override fun onRowCompute(compute: MutableMap<String, Int>) {
                // Apply the measured height of all tags only once, on the first computed pass
                layoutPassCount++
                if (layoutPassCount == 2) {
                    // The FlowLayout reports the summed child height under the "allChildHeight"
                    // key. If the key is absent, the height becomes 0.
                    flowHeight = compute["allChildHeight"] ?: 0
                    LogUtils.log(Log.VERBOSE, LogUtils.getConfig().globalTag, ":${flowHeight}")
                    // Posted rather than applied here, so the height change runs after this
                    // compute callback has returned.
                    mainHandler.post(applyFlowHeightTask)
                }
            }
        })
        // 评价内容
        findViewById<TextView>(R.id.tv_evalution_content).text = orderEvaluate?.remark.toStringFormat("-")

    }

    private var flowHeight = 0
    /**
     * Starts at 1, so the first callback's increment reaches 2 and passes the check. Later
     * callbacks reach 3, 4 and so on and are ignored.
     */
    private var layoutPassCount = 1
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Writes flowHeight into the FlowLayout's params and assigns them back, which makes the view
     * lay out again at the fixed height.
     */
    private val applyFlowHeightTask = Runnable {
        val layoutParams = findViewById<FlowLayout>(R.id.flow_evalution_tag).layoutParams
        layoutParams.height = flowHeight
        findViewById<FlowLayout>(R.id.flow_evalution_tag).layoutParams = layoutParams
    }

    override fun onDestroy() {
        // Removes the task if it is still queued, so it cannot reach for views after the activity
        // is gone.
        mainHandler.removeCallbacks(applyFlowHeightTask)
        super.onDestroy()
    }

    /**
     * Errors are ignored on this screen.
     */
    override fun showError(errMsg: String?) {

    }
}
