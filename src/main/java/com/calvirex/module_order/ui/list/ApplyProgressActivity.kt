/*
 * Shows a summary of an order's payment terms and lets the user submit a progress payment request
 * for it. start() launches the screen with the order id as an intent extra, which orderIdLazy
 * reads once. initView fills the value column with placeholders and asks the presenter for detail.
 * getPaymentDetail then rewrites that column and fills the amount and proportion fields.
 * Submitting passes the order id and the typed text to the presenter, and postSuccess closes the
 * screen.
 */
package com.calvirex.module_order.ui.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ProgressPaymentDetailBean
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ApplyProgressContract
import com.calvirex.module_order.mvp.presenter.ApplyProgressPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ApplyProgressActivity : BaseMvpActivity<ApplyProgressContract.View, ApplyProgressPresenter>(), ApplyProgressContract.View {
    private val orderIdLazy by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").toStringFormatWrap()
    }
    override fun getOrderId(): String {
        return orderIdLazy
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_apply_progress
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("申请进度款")
        val back = topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        back.setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        val tvItemTitle = findViewById<TextView>(R.id.tv_item_title)
        // The five title lines pair line by line with tv_item_value, so both texts must keep the
        // same line count and order.
        tvItemTitle.text = "订单最终价格\n报价方式\n优惠价格\n销售人员\n付款方式"
        val tvItemValue = findViewById<TextView>(R.id.tv_item_value)
        // The placeholder is four empty lines followed by a dash at index 4, so the span from 4 to
        // 5 colors only that dash on the fifth line.
        tvItemValue.text = "\n\n\n\n-".toSpanColorful(15, 4, 5, "#2f79f5")
        val mInputProgressExpire = findViewById<EditText>(R.id.input_progress_expire)
        mInputProgressExpire.setNormalFilterLength(200)
        val mSaveBtn = findViewById<QMUIRoundButton>(R.id.btn_save)
        mSaveBtn.text = "提交"
        mSaveBtn.setOnClickListener(DebouncedClickListener(200L) {
            // The text is read when the button is clicked, so whatever is typed at that moment is
            // sent.
            mPresenter?.postProgressPaymentApply(this.orderIdLazy, mInputProgressExpire.text.toStringFormatWrapAny())
        })
        mPresenter?.requestProgressPaymentDetail()
    }

    override fun showError(errMsg: String?) {
        errMsg?.showToastDefault()
    }

    @SuppressLint("SetTextI18n")
    override fun getPaymentDetail(responseInfo: ProgressPaymentDetailBean?) {
        responseInfo?.apply {
            val tvItemValue = findViewById<TextView>(R.id.tv_item_value)
            val paymentTypeStr = StringBuilder()
                .append(this.totalPrice.formatTrailingZeros("-", "0.00", "元"))
                .append('\n')
                .append(
                    if (this.isManualQuotation.toStringFormatWrap() == "1") "人工报价"
                    else "系统报价"
                )
                .append('\n')
                .append(this.discountAmount.formatTrailingZeros("-", "0.00", "元"))
                .append('\n')
                .toString()
            // Each of the three appended lines ends in a newline, so paymentTypeStr.length is
            // where the salesperson line starts. For example, a 20-character prefix and a
            // 2-character name give a span from 20 to 22, and the payment plan line stays plain.
            val belongUserName = this.belongUserName.toStringFormat("-")
            // highlight the salesperson line
            tvItemValue.text = (paymentTypeStr +
                    belongUserName +
                    "\n" +
                    this.paymentPlanText.toStringFormat("-"))
                .toSpanColorful(
                    15,
                    paymentTypeStr.length,
                    belongUserName.length + paymentTypeStr.length,
                    "#2f79f5"
                )
            val showLeftProgress = findViewById<FormSingleSelector>(R.id.show_left_progress)
            showLeftProgress.setText(this.thisPaymentAmount.toStringFormatWrap() + "元")
            // This is a different view from the EditText that is read on submit.
            val inputProgressExpire = findViewById<FormInputView>(R.id.input_progress_precent)
            inputProgressExpire.setText(this.thisPaymentProportion.toStringFormatWrap())
        }
    }

    /**
     * No result is set before closing, and the screen slides out downward instead of to the right
     * as the back button does.
     */
    override fun postSuccess(responseInfo: String?) {
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.pickerview_slide_out_bottom)
    }
    companion object {
        /**
         * The key must match the one orderIdLazy reads.
         */
        fun start(ctx: Context, orderId: String) {
            ctx.startActivity(
                Intent(ctx, ApplyProgressActivity::class.java)
                    .putExtra("EXTRA_ORDER_ID", orderId)
            )
        }
    }
}
