/*
 * Shows one logistics request by id. initView reads the id from the intent and asks the presenter
 * for the detail. getLogistcisDetail then fills the type, content and reply texts, each passed
 * through toStringFormat("-").
 */
package com.calvirex.module_order.ui.list

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.kotlin.throttleClick

import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.LogisticsDetailBean
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.LogistcisDetailContract
import com.calvirex.module_order.mvp.presenter.LogistcisDetailPresenter
import com.qmuiteam.qmui.widget.QMUITopBar

class LogistcisDetailActivity : BaseMvpActivity<LogistcisDetailContract.View, LogistcisDetailPresenter>(), LogistcisDetailContract.View {

    /**
     * A missing extra is passed through formatString, the same as a present one.
     */
    private val logisticsNeedsIdLazy by lazy { intent.getStringExtra("EXTRA_LOGISTCIS_NEEDS_ID").formatString() }

    override fun getLayoutId(): Int {
        return R.layout.activity_logistcis_detail
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBar>(R.id.top_bar).setBottomDividerAlpha(0)
        findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(throttleClick(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        // Requested once, after the top bar is set up. Nothing on this screen repeats the request.
        presenter?.requestLogistcisDetail(logisticsNeedsIdLazy)

    }

    override fun getLogistcisDetail(responseInfo: LogisticsDetailBean?) {
        // A null response leaves all three text views as the layout had them.
        responseInfo?.let {
            findViewById<TextView>(R.id.tv_logistic_type).text = it.logisticsNeedsClassName.toStringFormat("-")
            findViewById<TextView>(R.id.tv_logistics_content).text = it.content.toStringFormat("-")
            findViewById<TextView>(R.id.tv_logistics_replay).text = it.answerContent.toStringFormat("-")
        }
    }

    override fun showError(errMsg: String?) {
        // The message is passed on as is, including when it is null.
        errMsg.showToastDefault()
    }
}
