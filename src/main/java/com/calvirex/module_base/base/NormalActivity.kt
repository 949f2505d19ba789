/*
 * Base activity without a presenter. onCreate inflates the layout from getLayoutId, sets it as
 * content, passes the launch intent to handleIntent and then calls initView with the root view.
 * The two status bar helpers use QMUI when ImmersionBar reports dark font support, and otherwise
 * hide the system bars and go full screen.
 */
package com.calvirex.module_base.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.BarHide
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

abstract class NormalActivity : BaseActivity() {
    lateinit var mRootView: View

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    fun setStatusBarDark() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) QMUIStatusBarHelper.setStatusBarLightMode(this)
        else {
            val immersionBar = immersionBar()
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.fullScreen(true)
            immersionBar.init()
        }
    }

    fun setStatusBarTransparent() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) QMUIStatusBarHelper.translucent(this) //狀態欄透明
        else {
            val immersionBar = immersionBar()
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.fullScreen(true)
            immersionBar.init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent, layout_ attributes on the root element are ignored; the root can be
        // any View.
        mRootView = layoutInflater.inflate(getLayoutId(), null) as View

        setContentView(mRootView)
        if (intent != null) {
            intent.handleIntent()
        }
        initView(mRootView)
    }

    open fun Intent.handleIntent() {}

}
