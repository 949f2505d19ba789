/*
 * Shows a payment-method change request for one order and lets the user approve or reject it, or
 * only view the audit result when opened in read-only mode. The order id and mode come from the
 * launching Intent, and initView asks the presenter for details once the views are wired. The
 * presenter reports back through getPaymethodDetail, postSuccess or showError, which fill the
 * layout, close the page or show a toast. Approving goes straight to the presenter, while
 * rejecting opens a popup whose confirm action receives this activity, the input field and the
 * popup.
 */
package com.calvirex.module_home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.home.listener.HidePopupAction
import app.home.listener.RejectPaymethodAction
import app.util.AppUtils
import common.util.ViewUtils
import app.util.onDebouncedClick
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ModifyPayDetailBean
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.PaymethodApprovalContract
import com.calvirex.module_home.mvp.presenter.PaymethodApprovalPresenter
import com.calvirex.module_home.ui.common.CommonProjectDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import java.math.BigDecimal
import app.format.color
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

class PaymethodApprovalActivity :
    BaseMvpActivity<PaymethodApprovalContract.View, PaymethodApprovalPresenter>(),
    PaymethodApprovalContract.View {

    /**
     * Read once on first access, so the Intent extra is fixed for the life of the page; the
     * project-detail link and the orderId contract property both use this value.
     */
    private val mOrderId by lazy {
        AppUtils.formatString(this, intent.getStringExtra("EXTRA_ORDER_ID"))
    }

    // 1 means the page only shows an already audited request
    private val dataType by lazy {
        // A missing extra gives 0, which counts as an editable request, so the approve and reject
        // buttons are shown.
        intent.getIntExtra("EXTRA_DATA_TYPE", 0)
    }


    override fun getLayoutId() = R.layout.activity_paymethod_approval

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            setTitle("修改报价审批")
            // The 200 ms debounce stops a quick double tap from running finishWithFilter twice.
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(
                DebouncedClickListener(
                    200
                ) { finishWithFilter() }
            )
        }
        // Opens the shared project-detail page for the same order id.
        findViewById<TextView>(R.id.tv_project_info).onDebouncedClick {
            val ctx = getActivity()
            ctx.startActivity(
                Intent(
                    ctx,
                    CommonProjectDetailActivity::class.java
                ).putExtra("EXTRA_ORDER_ID", mOrderId)
            )
        }
        findViewById<View>(R.id.view_button_approval).apply {
            if (dataType == 1) {
                // In read-only mode the whole button bar is hidden, so neither approval action can
                // be triggered.
                viewGone(this)
            } else {
                viewShow(this)
            }
            findViewById<Button>(R.id.btn_no).apply {
                text = "驳回"
                setOnClickListener(
                    DebouncedClickListener(
                        200
                    ) {
                        // Inside this apply, this is the reject Button, which becomes the anchor
                        // the popup is shown from.
                        showRejectDialog(this@PaymethodApprovalActivity, this)
                    }
                )
            }
            findViewById<Button>(R.id.btn_yes).apply {
                text = "通过"
                setOnClickListener(
                    DebouncedClickListener(
                        200
                    ) {
                        // Status 1 is the same value postSuccess checks to show the approved
                        // toast.
                        mPresenter?.postApproval(1, "")
                    }
                )
            }
        }
        // Requested last, after the buttons and links exist; the result comes back through
        // getPaymethodDetail.
        mPresenter?.requestPaymethodDetail()
    }

    // Tells the order list to reset its filter, then closes with a slide-out animation
    private fun finishWithFilter() {
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
        // overridePendingTransition runs straight after finish so the slide-out applies to this
        // exit rather than the default animation.
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }


    /**
     * Exposes the lazily read order id through the contract View interface.
     */
    override val orderId: String get() = mOrderId

    @SuppressLint("SetTextI18n")
    override fun getPaymethodDetail(responseInfo: ModifyPayDetailBean?) {
        // A null response leaves the whole layout untouched.
        responseInfo?.let {
            SpanUtils.with(findViewById<TextView>(R.id.tv_info_value)).apply {
                // Customer type 2 also shows the link man after the customer name
                if (AppUtils.toIntFormatWrap(this@PaymethodApprovalActivity, it.customerType) == 2) {
                    append(toStringFormat(it.customerName, "-"))
                        .appendSpace(ViewUtils.dp2px(this@PaymethodApprovalActivity, 8))
                        .appendLine(toStringFormat(it.linkManName, "-"))
                } else {
                    appendLine(toStringFormat(it.customerName, "-"))
                }
                // The old payment plan text always goes on the line after the customer line.
                append(toStringFormat(it.oldPaymentPlanText, "-"))
            }.create()

            val reportAmount = formatTrailingZeros(it.totalPrice, "-", "0.00", "元")
            val discAmount = formatTrailingZeros(it.discountAmount, "-", "0.00", "元")
            findViewById<TextView>(R.id.tv_report_amount).text = reportAmount
            findViewById<TextView>(R.id.tv_disscount_amount).text = discAmount
            SpanUtils.with(findViewById<TextView>(R.id.tv_total_tag)).apply {
                append("总计")
                append("（含郊县费及税费计算）")
                setFontSize(ViewUtils.dp2px(this@PaymethodApprovalActivity, 13))
            }.create()

            // Read-only mode shows the stored total as it is; otherwise the BigDecimal difference
            // of total minus discount is shown, e.g. 1200.50 and 200.50 give 1000.00 before
            // formatTrailingZeros adds the suffix.
            findViewById<TextView>(R.id.tv_total_amount).text = if (dataType == 1) {
                AppUtils.formatString(this, it.totalPrice)
            } else {
                formatTrailingZeros(
                    AppUtils.toStringFormatWrap(
                        this,
                        BigDecimal(AppUtils.formatString(this, it.totalPrice))
                            .subtract(
                                BigDecimal(
                                    AppUtils.formatString(
                                        this,
                                        it.discountAmount
                                    )
                                )
                            )
                    ), "-", "0.00", "元"
                )
            }
            // Any payType other than 1 is treated as installments, whose three-line tag matches
            // the three placeholder lines used when no plans are present.
            it.hirePurchaseConfig?.let {
                if (it.payType != 1) {
                    findViewById<TextView>(R.id.tv_method_value).text = "分期付款"
                    findViewById<TextView>(R.id.tv_pay_tag).text = "预付\n进度\n尾款"
                } else {
                    findViewById<TextView>(R.id.tv_method_value).text = "一次性付款"
                    findViewById<TextView>(R.id.tv_pay_tag).text = "总金额"

                }
                it.plans?.let {
                    // Each plan takes one line, so proportions 30, 40 and 30 give three lines,
                    // 30%, 40% and 30%, lining up with the remarks below.
                    findViewById<TextView>(R.id.tv_pay_percent).text =
                        it.joinToString("\n") {
                            toStringFormat(it.paymentProportion, "-") + "%"
                        }
                    findViewById<TextView>(R.id.tv_pay_expire).text =
                        it.joinToString("\n") {
                            toStringFormat(it.remark, "-")
                        }
                } ?: run {
                    // Here it is the hire-purchase config from the outer let, since run has no it
                    // of its own, so the placeholder line count follows its payType.
                    if (it.payType == 1) {
                        findViewById<TextView>(R.id.tv_pay_percent).text = "-"
                        findViewById<TextView>(R.id.tv_pay_expire).text = "-"
                    } else {
                        findViewById<TextView>(R.id.tv_pay_percent).text = "-\n-\n-"
                        findViewById<TextView>(R.id.tv_pay_expire).text = "-\n-\n-"
                    }

                }

            }
            findViewById<TextView>(R.id.tv_expire_value).text =
                toStringFormat(it.priceText, "-")

            SpanUtils.with(findViewById<TextView>(R.id.tv_name_phone)).apply {
                // The click span attaches to the phone number appended just before it, and
                // dialling happens only when the phone is non-null.
                append(toStringFormat(it.operaterUserName, "-"))
                    .appendSpace(ViewUtils.dp2px(this@PaymethodApprovalActivity, 6))
                    .append(toStringFormat(it.operaterUserPhone, "-"))
                    .setClickSpan(color(getActivity(), R.color.color_2f79f5), false) { _ ->
                        it.operaterUserPhone?.apply {
                            callPhone(this)
                        }
                    }
            }.create()

            if (dataType == 1) {
                // Only read-only mode makes the audit block visible and fills it by audit status.
                viewShow(findViewById<QMUIRoundLinearLayout>(R.id.ll_apply_status))
                when (it.auditStatus) {
                    // Status 2 is a rejection: red label, refused icon and tinted background, with
                    // the audit remark shown as the reason.
                    2 -> {
                        findViewById<TextView>(R.id.tv_apply_status).text = "驳回原因"
                        findViewById<TextView>(R.id.tv_apply_status)
                            .setTextColor(color(getActivity(), R.color.color_ef2323))
                        setTextViewDrawable(findViewById<TextView>(R.id.tv_apply_status), R.mipmap.icon_apply_refused)
                        findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_status)
                            .setBackgroundColor(color(getActivity(), R.color.color_a6ffd8d8))
                        findViewById<TextView>(R.id.tv_apply_content).text =
                            toStringFormat(it.auditRemark, "-")
                    }
                    // Status 1 is an approval: green label and pass icon, with the reason area
                    // hidden because there is no remark to show.
                    1 -> {
                        findViewById<TextView>(R.id.tv_apply_status).text = "修改报价审批通过"
                        findViewById<TextView>(R.id.tv_apply_status)
                            .setTextColor(color(getActivity(), R.color.color_27ae60))
                        setTextViewDrawable(findViewById<TextView>(R.id.tv_apply_status), R.mipmap.icon_apply_pass)
                        findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_status)
                            .setBackgroundColor(color(getActivity(), R.color.color_a6dff3e8))
                        viewGone(findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_content))
                    }
                    else -> viewGone(findViewById<QMUIRoundLinearLayout>(R.id.ll_apply_status))
                }
            }
        }
    }

    /**
     * auditStatus 1 shows the approved toast and any other value shows the rejected toast, then
     * the page resets the list filter and closes.
     */
    override fun postSuccess(responseInfo: String?, auditStatus: Int) {
        AppUtils.showToastDefault(this@PaymethodApprovalActivity, if (auditStatus == 1) "已通过" else "已驳回")
        finishWithFilter()
    }

    override fun showError(errMsg: String?) {
        AppUtils.showToastDefault(this, errMsg)
    }

    companion object {
        /**
         * Builds a full-screen popup from the reject layout; cancel hides it, and confirm passes
         * the activity, the input field and the popup to RejectPaymethodAction.
         */
        private fun showRejectDialog(
            activity: PaymethodApprovalActivity,
            view: View
        ) {
            val layout = View.inflate(activity.getActivity(), R.layout.dialog_reject_layout, null)
            // Limits the rejection reason input to 50 characters.
            activity.filterLength(layout.findViewById<EditText>(R.id.et_dialog_input), 50)
            val popup = QMUIFullScreenPopup(
                activity.getActivity()
            ).apply { addView(layout) }
            layout.findViewById<View>(R.id.tv_cancle).onDebouncedClick(action = HidePopupAction(popup))
            val et = layout.findViewById<EditText>(R.id.et_dialog_input)
            activity.filterLength(et, 50)
            layout.findViewById<View>(R.id.tv_confirm).onDebouncedClick(action = RejectPaymethodAction(activity, et, popup))
            // The popup is shown from the view passed in, which is the reject button.
            popup.show(view)
        }
    }
}
