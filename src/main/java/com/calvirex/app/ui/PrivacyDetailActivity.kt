/*
 * Shows the privacy agreement as a web page inside a WebView supplied by WebViewHolder, under a
 * top bar with a title and a back button. initView shows a wait dialog, wires the page and chrome
 * clients and then starts the load. The back key first walks the WebView's own history and closes
 * the activity only when there is none left. onDestroy releases the holder and clears the
 * main-thread handler.
 */
package com.calvirex.app.ui

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import app.privacy.BackClickListener
import app.privacy.PrivacyWebChromeClient
import core.app.main.ui.PrivacyWebViewClient
import app.storage.WebViewHolder

import com.calvirex.app.R
import com.calvirex.module_base.base.NormalActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class PrivacyDetailActivity : NormalActivity() {
    lateinit var webViewUtil: WebViewHolder
    lateinit var webView: WebView

    // 主线程 Handler，页面销毁时清空其消息
    val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_detail
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("隐私协议")

        // 显示加载框
        showWaitDialog("加载中")

        webViewUtil = WebViewHolder(findViewById<FrameLayout>(R.id.fl_web))
        // onKeyDown reads this lateinit field, so it has to be assigned here before any key
        // arrives.
        webView = webViewUtil.webView

        webView.webViewClient = PrivacyWebViewClient(this)
        webView.webChromeClient = PrivacyWebChromeClient(this)

        // 设置返回按钮
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(
            BackClickListener(this)
        )

        webView.loadUrl("http://privacy.example/android.html")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holder is released only after super.onDestroy has run.
        webViewUtil.release()
        handler.removeCallbacksAndMessages(null)
    }

    // 处理物理返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) { // 如果WebView可以返回就返回，否则走默认逻辑（退出Activity）
            if (webView.canGoBack()) {
                webView.goBack()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
