/*
 * Displays a full-screen landscape business card, drawn by VCardView from a template type passed
 * in the intent and from the cached login info. onCreate sets the orientation and window flags
 * before the base onCreate runs. The AutoSize CustomAdapt overrides scale the layout against an
 * 812dp-wide design.
 */
package com.calvirex.module_mine.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import app.cache.CacheStore
import app.util.click as limitClick
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_mine.R
import com.calvirex.module_mine.ui.view.VCardView
import me.jessyan.autosize.internal.CustomAdapt

class VCardDetailActivity : NormalActivity(), CustomAdapt {

    /**
     * Defaults to template type 0 when the intent has no "EXTRA_VCARD_TYPE" extra.
     */
    private val vcardType: Int by lazy {
        intent.getIntExtra("EXTRA_VCARD_TYPE", 0)
    }

    private val loginInfo: LoginInfoBean by lazy {
        // Falls back to an empty bean, so bindTemplate never receives null.
        CacheStore.loginInfo.get() ?: LoginInfoBean()
    }

    override fun getLayoutId(): Int = R.layout.activity_vcard_detail

    override fun initView(rootView: View) {
        findViewById<ImageView>(R.id.iv_left_back).limitClick {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
        findViewById<VCardView>(R.id.vcard_view).bindTemplate(vcardType, loginInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Landscape and full screen without a title bar
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // requestFeature must run before any content is set on the window, which is why all window
        // setup comes before super.onCreate.
        this.window.requestFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    /**
     * Together with isBaseOnWidth returning true, the screen width, which is the long side in
     * landscape, is treated as 812dp.
     */
    override fun getSizeInDp(): Float = 812f
    override fun isBaseOnWidth(): Boolean =  true

}
