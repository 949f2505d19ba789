package com.calvirex.module_base.base

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.storage.RecyclerHelper
import app.util.getGenericInstance
import b.k.a.h
import b.q.a.d.a
import com.calvirex.module_base.R
import com.gyf.immersionbar.BarHide
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import me.jessyan.autosize.AutoSizeCompat

/**
 * mvpcontract的抽象基類
 */
abstract class BaseMvpActivity<V : BaseMvpView, P : BaseMvpPresenter<V>> : BaseActivity() {
    /**
     * Root layout of the screen. Set in onCreate before initView runs, and the root view in the
     * layout must be a QMUIWindowInsetLayout.
     */
    lateinit var mRootView: QMUIWindowInsetLayout
    lateinit var rvUtils: RecyclerHelper

    var presenter: P? = null

    fun setStatusBarTransparent() {
        // The else branch here is the same in every status bar helper in this class and in
        // NormalActivity.
        if (h.j()) b.q.a.k.h.h(this)
        else {
            val immersionBar = getImmersionBar()
            immersionBar.g(BarHide.FLAG_HIDE_BAR)
            immersionBar.l.h = true
            immersionBar.h()
        }
    }

    fun initBlackTitleBar(textTitle: String): QMUITopBar {
        if (h.j()) {
            val immersionBar = getImmersionBar()
            immersionBar.d(true)
            immersionBar.h()
            b.q.a.k.h.g(this) //狀態欄白底黑字
        } else {
            val immersionBar = getImmersionBar()
            immersionBar.g(BarHide.FLAG_HIDE_BAR)
            immersionBar.l.h = true
            immersionBar.h()
        }

        val bar = this.findViewById<QMUITopBar>(R.id.top_bar).apply {
            o(textTitle) //標題
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
                .setOnClickListener(a(200L) {
                    this@BaseMvpActivity.finish()
                    this@BaseMvpActivity.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                })
        }
        return bar
    }

    fun setStatusBarDark() {
        if (h.j()) b.q.a.k.h.g(this) //狀態欄白底黑字
        else {
            val immersionBar = getImmersionBar()
            immersionBar.g(BarHide.FLAG_HIDE_BAR)
            immersionBar.l.h = true
            immersionBar.h()
        }
    }

    fun setTopBarTransparent() {
        if (h.j()) {
            val bar = findViewById<QMUITopBar>(R.id.top_bar)
            bar.setBottomDividerAlpha(0)
            (bar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = h.f(activity) //距離上邊框為 statusBar 高度
            b.q.a.k.h.h(this) //狀態欄透明
        } else {
            val immersionBar = getImmersionBar()
            immersionBar.g(BarHide.FLAG_HIDE_BAR)
            immersionBar.l.h = true
            immersionBar.h()
        }
    }

    fun setTopBarMargin() {
        if (h.j()) {
            findViewById<RelativeLayout>(R.id.top_bar).run {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = h.f(activity)
                // Setting layoutParams again asks for a new layout pass. The margin change in
                // setTopBarTransparent is made in place instead.
                layoutParams = params //距離上邊框為 statusBar 高度
            }
            b.q.a.k.h.h(this) //狀態欄透明
        } else {
            val immersionBar = getImmersionBar()
            immersionBar.g(BarHide.FLAG_HIDE_BAR)
            immersionBar.l.h = true
            immersionBar.h()
        }
    }

    override fun getResources(): Resources {
        // The density is adjusted on every call, so resources read anywhere in the activity use
        // the adjusted values.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is created and attached before super.onCreate, so its view is already set
        // during anything super.onCreate triggers. Index 1 selects P.
        presenter = getGenericInstance(1) as P?
        presenter!!.attchView(this as V)
        super.onCreate(savedInstanceState)
        // Inflating with a null parent ignores the root's layout_ attributes. A root that is not a
        // QMUIWindowInsetLayout throws ClassCastException.
        mRootView = layoutInflater.inflate(getLayoutId(), null) as QMUIWindowInsetLayout

        setContentView(mRootView)
        // handleIntent runs after setContentView and before initView, so values read from the
        // intent are ready when initView runs.
        if (intent != null) {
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
