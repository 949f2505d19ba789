package com.calvirex.module_base.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import b.k.a.h
import com.gyf.immersionbar.BarHide

/**
 * Activity base without a presenter. Unlike BaseMvpActivity, the root view may be any View.
 */
abstract class NormalActivity : BaseActivity() {
    lateinit var mRootView: View

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    fun setStatusBarDark() {
        if (h.j()) b.q.a.k.h.g(this)
        else {
            val immersionBar = getImmersionBar()
            immersionBar.g(BarHide.FLAG_HIDE_BAR)
            immersionBar.l.h = true
            immersionBar.h()
        }
    }

    fun setStatusBarTransparent() {
        if (h.j()) b.q.a.k.h.h(this) //狀態欄透明
        else {
            val immersionBar = getImmersionBar()
            immersionBar.g(BarHide.FLAG_HIDE_BAR)
            immersionBar.l.h = true
            immersionBar.h()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent, the root's layout_ attributes are not applied.
        mRootView = layoutInflater.inflate(getLayoutId(), null) as View

        setContentView(mRootView)
        // handleIntent runs before initView, so data taken from the intent is available to
        // initView.
        if (intent != null) {
            intent.handleIntent()
        }
        initView(mRootView)
    }

    open fun Intent.handleIntent() {}

}
