/*
 * Base activity for screens with a presenter. onCreate builds the presenter of type P by
 * reflection, attaches this activity as its view, inflates the layout from getLayoutId, lets a
 * subclass read the launch intent, then calls initView. onDestroy detaches and drops the
 * presenter. Each status bar and top bar helper takes one of two paths: when ImmersionBar reports
 * dark status bar font support it uses QMUI helpers, otherwise it hides the system bars and goes
 * full screen.
 */
package com.calvirex.module_base.base

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.storage.RecyclerHelper
import app.util.AppUtils.getGenericInstance
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.kotlin.throttleClick
import com.calvirex.module_base.R
import com.gyf.immersionbar.BarHide
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import me.jessyan.autosize.AutoSizeCompat

/**
 * mvpcontract的抽象基類
 */
abstract class BaseMvpActivity<V : BaseMvpView, P : BaseMvpPresenter<V>> : BaseActivity() {
    /**
     * onCreate casts the inflated view to this type, so the root element of every layout must be a
     * QMUIWindowInsetLayout.
     */
    lateinit var mRootView: QMUIWindowInsetLayout
    lateinit var rvUtils: RecyclerHelper

    var presenter: P? = null
    /**
     * Read-only alias that returns the same presenter reference.
     */
    val mPresenter: P?
        get() = presenter

    fun setStatusBarTransparent() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) QMUIStatusBarHelper.translucent(this)
        else {
            val immersionBar = immersionBar()
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.fullScreen(true)
            immersionBar.init()
        }
    }

    /**
     * Needs a QMUITopBar with id top_bar in the layout. The back button it adds finishes the
     * activity with the slide-out animation, and throttleClick(200L) ignores repeat taps that
     * follow within 200 ms.
     */
    fun initBlackTitleBar(textTitle: String): QMUITopBar {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            val immersionBar = immersionBar()
            immersionBar.statusBarDarkFont(true)
            immersionBar.init()
            QMUIStatusBarHelper.setStatusBarLightMode(this) //狀態欄白底黑字
        } else {
            val immersionBar = immersionBar()
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.fullScreen(true)
            immersionBar.init()
        }

        val bar = this.findViewById<QMUITopBar>(R.id.top_bar).apply {
            setTitle(textTitle) //標題
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
                .setOnClickListener(throttleClick(200L) {
                    this@BaseMvpActivity.finish()
                    this@BaseMvpActivity.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                })
        }
        return bar
    }

    fun setStatusBarDark() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) QMUIStatusBarHelper.setStatusBarLightMode(this) //狀態欄白底黑字
        else {
            val immersionBar = immersionBar()
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.fullScreen(true)
            immersionBar.init()
        }
    }

    fun setTopBarTransparent() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            val bar = findViewById<QMUITopBar>(R.id.top_bar)
            bar.setBottomDividerAlpha(0)
            (bar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ImmersionBar.getStatusBarHeight(activity) //距離上邊框為 statusBar 高度
            QMUIStatusBarHelper.translucent(this) //狀態欄透明
        } else {
            val immersionBar = immersionBar()
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.fullScreen(true)
            immersionBar.init()
        }
    }

    fun setTopBarMargin() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            findViewById<RelativeLayout>(R.id.top_bar).run {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = ImmersionBar.getStatusBarHeight(activity)
                // Assigning layoutParams back requests a new layout with the changed margin.
                layoutParams = params //距離上邊框為 statusBar 高度
            }
            QMUIStatusBarHelper.translucent(this) //狀態欄透明
        } else {
            val immersionBar = immersionBar()
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.fullScreen(true)
            immersionBar.init()
        }
    }

    override fun getResources(): Resources {
        // Converts the global display density before handing out resources, so every resource
        // lookup in this activity sees the adjusted density.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter exists and holds this view before super.onCreate runs; the unchecked cast
        // to V expects this activity to implement V.
        presenter = getGenericInstance(1) as P?
        presenter!!.attchView(this as V)
        super.onCreate(savedInstanceState)
        // With a null parent, layout_ attributes on the root element are ignored.
        mRootView = layoutInflater.inflate(getLayoutId(), null) as QMUIWindowInsetLayout

        setContentView(mRootView)
        if (intent != null) {
            // handleIntent runs before initView, so values it reads from the intent are ready when
            // the views are set up.
            intent.handleIntent()
        }
        initView(mRootView)
    }

    open fun Intent.handleIntent() {}

    abstract fun getLayoutId(): Int

    override fun onDestroy() {
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
        super.onDestroy()
    }

    abstract fun initView(view: View)
}
