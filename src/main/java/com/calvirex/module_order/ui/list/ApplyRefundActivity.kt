/*
 * Shows a fixed order summary with a highlighted last line, and both back and submit close the
 * screen with a downward slide. It makes no presenter calls and ignores errors.
 */
package com.calvirex.module_order.ui.list

import android.view.View
import android.widget.TextView
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ApplyRefundContract
import com.calvirex.module_order.mvp.presenter.ApplyRefundPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ApplyRefundActivity : BaseMvpActivity<ApplyRefundContract.View, ApplyRefundPresenter>(), ApplyRefundContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_apply_refund
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("申请退款")
        val back = topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        back.setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.pickerview_slide_out_bottom)
        })
        val tvItemTitle = findViewById<TextView>(R.id.tv_item_title)
        tvItemTitle.text = "订单最终价格\n报价方式\n付款方式\n优惠价格\n销售人员"
        val tvItemValue = findViewById<TextView>(R.id.tv_item_value)
        // Offsets 41 to 45 cover the four characters of the last line. The four earlier lines take
        // 10, 5, 18 and 8 characters including their newlines, which sum to 41.
        tvItemValue.text = "1,200.00元\n系统报价\n预付10%-进度20%-尾款70%\n150.00元\n销售张三"
            .toSpanColorful(15, 41, 45, "#2f79f5");
        val mSaveBtn = findViewById<QMUIRoundButton>(R.id.btn_save)
        mSaveBtn.text = "提交"
        // Submit only closes the screen in the same way as back, and nothing is sent.
        mSaveBtn.setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.pickerview_slide_out_bottom)
        })
    }

    /**
     * Errors reported to this view are dropped without any message.
     */
    override fun showError(errMsg: String?) {
    }
}
