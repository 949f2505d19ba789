/*
 * Shows one news item in a web view. initView sets up the top bar, a loading dialog, a
 * WebViewHolder inside fl_web with its clients and an EmptyLayout overlay, then asks the presenter
 * for the detail. The presenter reads infomationId, and its result arrives in getNewsDetail, which
 * hands the content back to presenter.loadHtmlData. REQUEST_ERROR events switch the overlay to a
 * load-failed state.
 */
package com.calvirex.module_home.ui.information

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Observer
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.storage.WebViewHolder
import app.home.information.NewsDetailBackClick
import app.home.information.NewsDetailWebChromeClient
import app.home.information.NewsDetailWebViewClient
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.NewsDetailContract
import com.calvirex.module_home.mvp.presenter.NewsDetailPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_news_detail.*

class NewsDetailActivity
: BaseMvpActivity<NewsDetailContract.View, NewsDetailPresenter>(),
    NewsDetailContract.View {

    companion object {
        /**
         * InfomationListFragment puts the tapped item's id under this key.
         */
        @JvmStatic val INFOMATION_ID_KEY = "EXTRA_INFOMATION_ID"
    }

    // onDestroy removes every pending callback and message from this handler.
    val mHandler: Handler? = Handler(Looper.getMainLooper())

    // Lazy, so the intent extra is read on first access rather than at construction.
    override val infomationId: String by lazy {
        formatString(intent.getStringExtra(INFOMATION_ID_KEY))
    }

    lateinit var webViewUtil: WebViewHolder

    lateinit var webView: WebView

    lateinit var mEmptyView: EmptyLayout

    override fun getLayoutId(): Int{
        return R.layout.activity_news_detail
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        topbar.setTitle("资讯")
        showWaitDialog("加载中")

        webViewUtil = WebViewHolder(fl_web)
        webView = webViewUtil.webView
        webView.webViewClient = NewsDetailWebViewClient(this)
        webView.webChromeClient = NewsDetailWebChromeClient(this)

        topbar.addLeftImageButton(R.mipmap.icon_left_back,R.id.iv_left_back).setOnClickListener(NewsDetailBackClick(this))

        mEmptyView = EmptyLayout(getActivity())
        mEmptyView.setErrorImag(R.mipmap.error_no_infomation)
        mEmptyView.setErrorTitle("加载失败")
        // Added to fl_web after the web view, and set to STATE_LOAD_FAILED only when a
        // REQUEST_ERROR arrives while no other activity covers this one.
        fl_web.addView(mEmptyView)

        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
            if (!isCoveredByAnotherActivity()) {
                mEmptyView.setErrorType(EmptyLayout.STATE_LOAD_FAILED)
            }
        })

        presenter?.requestNewsDetail()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back steps through the web history first and consumes the key; only when there is no
        // history does the default handling run.
        return if(keyCode == KeyEvent.KEYCODE_BACK){
            if(webView.canGoBack()){
                webView.goBack()
                true
            }else{
                super.onKeyDown(keyCode, event)
            }
        }else{
            super.onKeyDown(keyCode, event)
        }
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    override fun getNewsDetail(response: String?) {
        // A null response is ignored.
        response?.run {
            presenter?.loadHtmlData(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view after the base teardown, then drops any handler work still queued.
        webViewUtil.release()
        mHandler?.removeCallbacksAndMessages(null)
    }
}
