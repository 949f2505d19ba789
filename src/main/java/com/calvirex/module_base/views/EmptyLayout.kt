/*
 * A status overlay for lists and pages that switches between a loading spinner, several
 * image-and-message placeholders and a hidden state. Callers drive it through setErrorType, either
 * directly or through setDataList, showSearchEmpty and decrementRetryCount. Every one of those
 * paths ends in that single method, which resets the shared widgets, configures them for the
 * chosen state and records errorState. The clickable flag set there gates both the whole-layout
 * listener and the retry button, so only states that enable it pass taps on. Construction inflates
 * the child views and picks the first state from current network connectivity.
 */
package com.calvirex.module_base.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.format.UiHelper
import app.storage.ViewGoneAnimationListener
import app.util.AppUtils
import common.util.ViewUtils

import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import lib.core.net.util.info.NetworkInfoUtils

class EmptyLayout : LinearLayout, View.OnClickListener, UiHelper {
    var img: ImageView? = null
    var btnRetry: QMUIRoundButton? = null
    var tvErrorTitle: TextView? = null
    var tvErrorTip: TextView? = null
    private var emptyContent: ConstraintLayout? = null
    private var progressBar: ProgressBar? = null

    private var layoutClickListener: View.OnClickListener? = null

    private var retryListener: View.OnClickListener? = null

    /**
     * Holds the last state recorded by setErrorType. It is also forced to STATE_HIDE_LAYOUT
     * whenever the view is set GONE through setVisibility. The loading branch does not write it,
     * so it keeps its previous value while the spinner shows.
     */
    var errorState = 0
        private set
    /**
     * Counter consumed by decrementRetryCount. setErrorType resets it to 0 for every state except
     * loading, so any pending count survives only while loading.
     */
    private var retryCount = 0

    /**
     * Gate checked by onClick and by the retry button handler. Each placeholder branch of
     * setErrorType sets it, to true only for the network-failure and create-plan states.
     */
    private var clickable = true
    var searchText: String? = ""

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Counts down pending work and hides the overlay once none remains. With retryCount 2, the
     * first call leaves 1 and the second reaches 0 and hides. Values below zero are clamped back
     * to 0 before hiding.
     */
    fun decrementRetryCount() {
        retryCount--
        if (retryCount <= 0) {
            retryCount = 0
            setErrorType(STATE_HIDE_LAYOUT)
        }
    }

    private fun initView() {
        // Inflating with a null root and then calling addView nests the whole layout inside this
        // LinearLayout. The lookups below must therefore run against the inflated view rather than
        // this.
        val view = inflate(context, R.layout.view_error_layout, null)
        img = view.findViewById(R.id.img_error_layout)
        btnRetry = view.findViewById(R.id.tv_error_retry)
        btnRetry!!.setTypeface(Typeface.DEFAULT)
        tvErrorTitle = view.findViewById(R.id.tv_error_layout)
        tvErrorTip = view.findViewById(R.id.tv_error_tip)
        emptyContent = view.findViewById(R.id.cl_empty_content)
        progressBar = view.findViewById(R.id.ring)
        // Taps anywhere on the overlay arrive at onClick, which checks clickable first.
        setOnClickListener(this)
        // The retry button has its own handler with the same clickable check, so retryListener
        // fires only in states that enable clicking.
        btnRetry?.setOnClickListener {
            if (clickable)
                retryListener?.onClick(it)

        }
        addView(view)
        // The initial state comes from connectivity at construction. With no active network, or
        // one that is not connected, the network error shows; otherwise the overlay goes to the
        // hidden state.
        val netWorkError = NetworkInfoUtils.getActiveNetworkInfo()
        if (netWorkError == null || !netWorkError.isConnected) {
            setErrorType(STATE_connect_failed)
        } else {
            setErrorType(STATE_HIDE_LAYOUT)
        }
    }

    /**
     * Chooses the no-data placeholder or the hidden state from whether the list is empty. A
     * non-empty tipString then overrides the tip text, which is why it runs after setErrorType,
     * since that call may rewrite the tip.
     */
    fun <T> setDataList(mList: ArrayList<T>, tipString: String = "") {
        if (mList.isEmpty()) {
            setErrorType(STATE_NO_DATA)
        } else {
            setErrorType(STATE_HIDE_LAYOUT)
        }
        if (tipString.isNotEmpty()) {
            tvErrorTip?.setText(tipString)
        }
    }

    /**
     * 设置所有内容布局可点击
     */
    fun setOnLayoutClickListener(listener: View.OnClickListener?) {
        layoutClickListener = listener
    }

    /**
     * 设置重试布局点击监听（重试按钮点击）
     */
    fun setRetryListener(retryListener: View.OnClickListener?) {
        this.retryListener = retryListener
    }

    fun setErrorImag(imgResource: Int) {
        // A bad resource id makes setImageResource throw. The exception is printed and the
        // previous image stays.
        try {
            img!!.setImageResource(imgResource)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

    }

    fun setNoDataContent(noDataContent: String) {
    }

    fun setButtonMessage(msg: String?) {
        btnRetry!!.text = msg
    }

    fun setErrorTip(msg: String?) = tvErrorTip!!.setText(msg)


    fun setErrorTitle(msg: String?) {
        tvErrorTip!!.setTextColor(context.resources.getColor(R.color.err_normal_title))
        tvErrorTip!!.text = msg
    }

    fun setNoPermissionTitle(msg: String?) {
        tvErrorTitle!!.setTextColor(context.resources.getColor(R.color.err_no_permission))
        tvErrorTitle!!.text = msg
    }

    /**
     * 设置页面状态
     *
     * @param state 页面状态，取 STATE_ 开头的常量
     */

    fun setErrorType(state: Int) {
        // 取消动画监听
        if (animation != null) {
            // Detaching the listener before cancel means cancelling a running fade-out cannot
            // invoke that listener against the state about to be shown.
            animation.setAnimationListener(null)
            animation.cancel()
        }
        // Every call first restores the shared baseline of content visible and spinner gone, and
        // each branch then adjusts from it.
        emptyContent!!.visibility = View.VISIBLE
        progressBar!!.visibility = View.GONE

        if (state != STATE_LOADING) {
            retryCount = 0
        }
        when (state) {
            // Loading swaps the content for the spinner and leaves errorState and clickable as
            // they were.
            STATE_LOADING -> {
                // 显示加载进度，隐藏内容
                visibility = View.VISIBLE
                progressBar!!.visibility = View.VISIBLE
                emptyContent!!.visibility = View.GONE
            }
            // Placeholder branches share one pattern: show the overlay and image, hide the title
            // view, show the tip, set clickable, then fill in the image and text.
            STATE_NO_DATA -> {
                visibility = View.VISIBLE
                errorState = STATE_NO_DATA
                btnRetry!!.visibility = View.GONE
                img!!.visibility = View.VISIBLE
                tvErrorTitle!!.visibility = View.GONE
                tvErrorTip!!.visibility = View.VISIBLE
                clickable = false
                setErrorImag(R.mipmap.err_no_data)
                setErrorTitle("暂无数据")
            }
            STATE_connect_failed -> {
                visibility = View.VISIBLE
                errorState = STATE_connect_failed
                btnRetry!!.visibility = View.VISIBLE
                img!!.visibility = View.VISIBLE
                tvErrorTitle!!.visibility = View.GONE
                tvErrorTip!!.visibility = View.VISIBLE
                clickable = true
                setErrorImag(R.mipmap.err_network)
                setErrorTitle("网络出问题了~")
                setErrorTip("网络连接已断开，请稍后重试")
                setButtonMessage("刷新")
            }
            // Turns the retry button into a create action. It stays clickable and gets a light
            // blue background plus a 15sp spanned label.
            STATE_NO_DATA_ONCE -> {
                visibility = View.VISIBLE
                errorState = STATE_connect_failed
                btnRetry!!.visibility = View.VISIBLE
                img!!.visibility = View.VISIBLE
                tvErrorTitle!!.visibility = View.GONE
                tvErrorTip!!.visibility = View.VISIBLE
                clickable = true
                setErrorImag(R.mipmap.icon_no_milepost)
                setErrorTip("暂无计划")
                btnRetry?.let {
                    it.setBgData(AppUtils.getColorStateList(it.context, R.color.btn_ligth_blue))
                    // SpanUtils bound to the button builds the styled label, and create applies it
                    // as the button's text.
                    val spanUtils = SpanUtils.with(it)
                    spanUtils.append("创建里程碑")
                    spanUtils.setFontSize(ViewUtils.sp(it.context, 15))
                    spanUtils.create()
                }

            }
            STATE_HIDE_LAYOUT -> {
                // The content is hidden at once; only the overlay itself fades.
                emptyContent!!.visibility = View.GONE
                // 可见时淡出隐藏
                if (visibility == View.VISIBLE) {
                    animation?.cancel()
                    // Fades from full to zero alpha over 150 ms with an accelerating curve. With
                    // fillAfter false the alpha change is dropped once the animation ends, so
                    // actually hiding the view is left to the listener. If the overlay is already
                    // invisible or gone, nothing animates and only errorState changes.
                    val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
                    alphaAnimation.fillAfter = false
                    alphaAnimation.duration = 150L
                    alphaAnimation.interpolator = AccelerateInterpolator()
                    alphaAnimation.setAnimationListener(ViewGoneAnimationListener(0.0f, this))
                    startAnimation(alphaAnimation)
                }
                errorState = STATE_HIDE_LAYOUT
            }
            STATE_NO_PERMISSION -> {
                visibility = View.VISIBLE
                errorState = STATE_NO_PERMISSION
                btnRetry!!.visibility = View.GONE
                img!!.visibility = View.VISIBLE
                tvErrorTitle!!.visibility = View.GONE
                tvErrorTip!!.visibility = View.VISIBLE
                clickable = false
                setErrorImag(R.mipmap.err_no_permission)
                setErrorTitle("暂无权限")
            }
            STATE_LOAD_FAILED -> {
                visibility = View.VISIBLE
                btnRetry!!.visibility = View.GONE
                img!!.visibility = View.VISIBLE
                tvErrorTitle!!.visibility = View.GONE
                tvErrorTip!!.visibility = View.VISIBLE
                errorState = STATE_LOAD_FAILED
                clickable = false
                setErrorImag(R.mipmap.error_no_infomation)
                setErrorTitle("加载失败")

            }
            STATE_NO_ORDER -> {
                visibility = View.VISIBLE
                img!!.visibility = View.VISIBLE
                tvErrorTitle!!.visibility = View.GONE
                tvErrorTip!!.visibility = View.VISIBLE
                errorState = STATE_NO_ORDER
                clickable = false
                setErrorImag(R.mipmap.err_no_order)
                setErrorTitle("暂无订单")
                btnRetry!!.visibility = View.GONE
            }
            STATE_IN_DEVELOPING -> {
                visibility = View.VISIBLE
                img!!.visibility = View.VISIBLE
                tvErrorTitle!!.visibility = View.GONE
                btnRetry!!.visibility = View.GONE
                tvErrorTip!!.visibility = View.VISIBLE
                errorState = STATE_IN_DEVELOPING
                clickable = false
                setErrorImag(R.mipmap.in_building)
                setErrorTitle("敬请期待")
                setErrorTip("正在开发中")
            }
            STATE_NO_SEARCH_RESULT -> {
                visibility = View.VISIBLE
                img!!.visibility = View.VISIBLE
                tvErrorTitle!!.visibility = View.GONE
                tvErrorTip!!.visibility = View.VISIBLE
                errorState = STATE_NO_SEARCH_RESULT
                clickable = false
                setErrorImag(R.mipmap.err_no_search_result)
                setErrorTitle("没有找到相关内容")
                btnRetry!!.visibility = View.GONE
            }
            else -> {
            }
        }

    }

    /**
     * Stores the query in searchText before switching to the no-search-result placeholder.
     */
    fun showSearchEmpty(s: String = "") {
        searchText = s
        setErrorType(STATE_NO_SEARCH_RESULT)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * 内容可点击
     */
    override fun onClick(v: View) {
        // Forwards overlay taps only when the current state enabled clicking and a listener has
        // been set.
        if (clickable && layoutClickListener != null) {
            layoutClickListener!!.onClick(v)
        }
    }

    /**
     * Every route to GONE, including direct calls from outside, marks the state as hidden so
     * errorState matches what is on screen. Other visibilities leave errorState untouched.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            this.errorState = STATE_HIDE_LAYOUT
        }
        super.setVisibility(visibility)
    }

    /**
     * Each state is a distinct Int matched only by equality in the when of setErrorType; the
     * values are never combined as flags.
     */
    companion object {
        const val STATE_HIDE_LAYOUT = 0x00000004 //影藏状态
        const val STATE_NO_DATA = 0x00000008 //无数据
        const val STATE_connect_failed = 0x00000001 //网络错误
        const val STATE_IN_DEVELOPING = 0x00000009 //正在开发中
        const val STATE_NO_DATA_ONCE = 0x000000B5 //无计划  提示去创建
        const val STATE_NO_SEARCH_RESULT = 0x00000006 //没有找到任何内容
        const val STATE_LOADING = 0x00000002 //加载中效果
        const val STATE_NO_PERMISSION = 0x000000B1 //暂无权限
        const val STATE_LOAD_FAILED = 0x0000004D //加载失败
        const val STATE_NO_ORDER = 0x00000007 //暂无订单
    }
}
