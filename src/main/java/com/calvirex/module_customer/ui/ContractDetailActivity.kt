/*
 * Shows one contract payment in one of three modes, chosen by the "page_type" intent extra. Mode 0
 * uses only the company info passed in the intent: its first payment with status 3 fills the
 * summary fields, and the other payments fill a list. Modes 1 and 2 instead call
 * presenter?.requestContractPaymentDetail, and getContractPaymentDetail then fills the same fields
 * from the response. getCustomerId and getContractPaymentId hand the ids to the contract;
 * customerId stays empty until a response arrives. Mode 1 also adds approve and reject buttons,
 * and their result reaches approvalSuccess, which posts an event and closes the screen.
 */
package com.calvirex.module_customer.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.EditText

import app.storage.DebouncedClickListener
import app.customer.callbacks.ContractPaymentItemBinder
import app.customer.callbacks.NoMultiCellProvider
import app.storage.RecyclerHelper
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.click as clickNoMulti
import app.util.dp2px as dpSize

import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.bean.ContractPaymentBean
import com.calvirex.module_base.bean.ContractPaymentDetail
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.ContractDetailContract
import com.calvirex.module_customer.mvp.presenter.ContractDetailPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_contract_detail.*
import app.format.color
import app.format.splitPhone
import app.util.AppUtils.setMaxLength as setNormalFilterLength
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

/**
 * 合约付款详情,包括"我提交的"->合约付款详情,以及合约付款审核
 */
class ContractDetailActivity : BaseMvpActivity<ContractDetailContract.View, ContractDetailPresenter>(),
    ContractDetailContract.View {
    /*页面类型,0-我提交的,1-合约付款审核,2-同意详情*/
    private val pageType: Int by lazy { intent.getIntExtra("page_type", 0) }

    /*公司详情对象*/
    private val companyInfo: CompanyInfoBean by lazy {
        (intent.getSerializableExtra("EXTRA_COMPANY_INFO") ?: CompanyInfoBean()) as CompanyInfoBean
    }

    /*合约付款ID*/
    @get:JvmName("contractPaymentIdExtra")
    private val contractPaymentId: String by lazy {
        // Read lazily on first use, such as a call to getContractPaymentId; the extra passes
        // through formatString first.
        formatString(intent.getStringExtra("contract_payment_id"))
    }

    /**合约付款审核的customerId*/
    private var customerId = ""

    override fun getLayoutId(): Int = R.layout.activity_contract_detail

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()

        // Only mode 1 gets the review title; modes 0 and 2 share the detail title.
        top_bar.setTitle(
            if (pageType == 1) {
                "合约付款审核"
            } else {
                "合约付款详情"
            }
        )
        /*返回键*/
        top_bar.addLeftImageButton(
            R.mipmap.icon_left_back, R.id.iv_left_back
        ).setOnClickListener(
            DebouncedClickListener(200L) {
                // finish runs before overridePendingTransition so the page slides out to the
                // right; approvalSuccess closes the page the same way.
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        )

        // Mode 0 makes no request, so everything below comes from the company info in the intent.
        if (pageType == 0) {
            /*我提交的:详情页*/
            with(companyInfo) {
                /*客户的公司信息*/
                val customerInfo = "${toStringFormat(customerName, "")}\n" +
                        "${
                            toStringFormat(
                                mapOf(
                                    "1" to "厂家", "2" to "总包", "3" to "业主", "4" to "渠道商"
                                ).get(companyType.toString()), ""
                            )
                        }\n" +
                        toStringFormat(customerProvice, "") +
                        toStringFormat(customerCity, "")
                // companyType is looked up as a string key, so type 2 shows "总包"; an unknown type
                // gives null, which goes to toStringFormat with an empty default.
                tv_info_value.text = customerInfo
                /*付款条目*/
                contractPayments?.let {
                    if (it.isNotEmpty()) {
                        // Only the first record with status 3 fills the summary. If there is none,
                        // the divider and detail block are hidden. An empty or null list skips
                        // this block and leaves the layout as it is.
                        val effectTemp = it.firstOrNull { it.status == 3 }
                        if (effectTemp == null) {
                            viewGone(middle_line)
                            viewGone(rl_contract_detail)
                        } else {
                            /*付款方式*/
                            tv_method_value.text =
                                linkedMapOf(
                                    1 to "一次性付款", 2 to "分期付款"
                                ).get(effectTemp.payType).toString()
                            /*合约状态*/
                            viewShow(iv_contract__state)
                            iv_contract__state.setImageResource(
                                when (effectTemp.status) {
                                    2 -> R.mipmap.icon_contract_invalid
                                    3 -> R.mipmap.icon_contract_effect
                                    else -> R.mipmap.icon_become_effect
                                }
                            )
                            // The tag is one line for a one-off payment and three lines for
                            // installments, to match the plan rows that follow.
                            if (effectTemp.payType == 1) {
                                /*一次性付款*/
                                tv_pay_tag.text = "总金额"
                            } else {
                                /*分期付款 - 标题*/
                                tv_pay_tag.text = "预付\n进度\n尾款"
                            }
                            val plans = effectTemp.plans
                            if (plans != null) {
                                // One-off plans are joined with spaces on a single line.
                                // Installment plans are joined with newlines so each plan lines up
                                // with a row of the three-line tag.
                                if (effectTemp.payType == 1) {
                                    /*一次性付款*/
                                    tv_pay_percent.text =
                                        plans.joinToString(" ") { toStringFormat(it.paymentProportion, "") + "%" }
                                    tv_pay_expire.text =
                                        formatString(plans.joinToString(" ") { toStringFormat(it.remark, "") })
                                } else {
                                    /*分期付款 - 内容*/
                                    tv_pay_percent.text =
                                        plans.joinToString("\n") { toStringFormat(it.paymentProportion, "") + "%" }

                                    tv_pay_expire.text =
                                        plans.joinToString("\n") { toStringFormat(it.remark, "") }
                                }
                            } else {
                                // With no plans at all, the whole plan block is hidden.
                                viewGone(fl_contract_info)
                            }

                            /*合约周期*/
                            val weekDay = if (effectTemp.paymentCycle == 1) {
                                arrayListOf(
                                    "星期一" to "1", "星期二" to "2", "星期三" to "3", "星期四" to "4",
                                    "星期五" to "5", "星期六" to "6", "星期天" to "7"
                                )[effectTemp.payDate - 1].first
                            } else {
                                "${effectTemp.payDate}号"
                            }
                            // Four lines: cycle and day (for example "每周星期三"), effective date,
                            // amount per order with 元, and the remark.
                            val paymentInfo = "${
                                mapOf(
                                    1 to "每周", 2 to "每月"
                                ).get(effectTemp.paymentCycle)
                            }$weekDay\n" +
                                    "${toStringFormat(effectTemp.effectDate, "")}\n" +
                                    "${formatString(effectTemp.singleOrderAmount)}元\n" +
                                    toStringFormat(effectTemp.applyRemark, "")
                            tv_date_value.text = paymentInfo
                        }
                    }
                }

                /*其他记录*/
                val records = contractPayments
                // The list is hidden when there are no records or when the only record is the
                // active one shown above.
                if (records == null || (records.size == 1 && records.all { it.status == 3 })) {
                    viewGone(rv_contract_list)
                } else {
                    val recordData = arrayListOf<ContractPaymentBean>()
                    records.forEach {
                        // status is compared as a string through toStringWrap. Records with status
                        // 3 are left out because the summary already shows one.
                        if (toStringWrap(it.status) != "3") {
                            recordData.add(it)
                        }
                    }
                    /*分割线*/
                    rv_contract_list.addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(activity)           //分割线
                            .b(dpSize(1))                //分割线高度
                            .a(R.color.color_e9ecef)
                            .build()
                    )
                    // recordData goes both to the helper and to the binder, so both work on the
                    // same filtered list.
                    RecyclerHelper(rv_contract_list).bindAdapter(recordData, ContractPaymentItemBinder(
                        this@ContractDetailActivity, recordData
                    ), NoMultiCellProvider, R.layout.item_contract_info
                    )
                }
            }
        } else {
            /*合约付款审核*/
            viewGone(iv_contract__state)
            // The review modes hide the status icon and the record list, and show the submitter
            // section instead.
            viewGone(ll_contract_record)
            viewShow(ll_submitter)
            // Only mode 1 can act on the payment; mode 2 only views it.
            if (pageType == 1) {
                /*合约付款审核：按钮*/
                view_button_approval.findViewById<Button>(R.id.btn_no).apply {
                    text = "驳回"
                    setOnClickListener(
                        DebouncedClickListener(200L) { showRejectDialog(this) }
                    )
                }
                // Approving sends audit status 1 with an empty reason; rejecting sends 2 with the
                // typed reason.
                view_button_approval.findViewById<Button>(R.id.btn_yes).apply {
                    text = "通过"
                    setOnClickListener(
                        DebouncedClickListener(200L) { presenter?.ApprovalContractPayment(1, "") }
                    )
                }
                viewShow(view_button_approval)
            } else {
                /*同意详情：按钮*/
                viewGone(view_button_approval)
            }
            /*合约付款审核：请求数据*/
            presenter?.requestContractPaymentDetail()
        }
    }

    /**
     * Builds a full-screen popup with a reason field, anchored to the reject button that was
     * tapped.
     */
    private fun showRejectDialog(view: View) {
        val popView = View.inflate(
            activity,
            R.layout.dialog_reject_layout,
            null
        )
        val popup = QMUIFullScreenPopup(activity)
        popup.addView(popView)

        /*取消按钮*/
        popView.findViewById<View>(R.id.tv_cancle).clickNoMulti {
            popup.dismiss()
        }

        /*对单词输入框限制50个字符*/
        val rejectEditText = popView.findViewById<EditText>(R.id.et_dialog_input)
        // The input is limited to 50 characters, and the confirm handler checks the same limit
        // again.
        setNormalFilterLength(rejectEditText, 50)

        /*确认按钮*/
        popView.findViewById<View>(R.id.tv_confirm).clickNoMulti {
            // A blank or too-long reason shows a toast and keeps the popup open. Otherwise the
            // popup closes and a rejection is sent with audit status 2.
            rejectEditText.filterSpecial {
                when {
                    it.isNullOrBlank() -> {
                        showToastDefault("请先开启选择开关再输入驳回原因")
                    }
                    it.length > 50 -> {
                        showToastDefault("驳回原因不能超过50个字")
                    }
                    else -> {
                        popup.dismiss()
                        // The popup is dismissed before the request starts, so it cannot be
                        // confirmed twice.
                        presenter?.ApprovalContractPayment(2, it)
                    }
                }
            }
        }
        popup.show(view)
    }

    @SuppressLint("SetTextI18n")
    override fun getContractPaymentDetail(responseInfo: ContractPaymentDetail?) {
        // A null response leaves every view as the layout set it.
        if (responseInfo != null) {
            // Stored so that getCustomerId can return it for later calls, such as the approval
            // request.
            customerId = toStringWrap(responseInfo.customerId)

            /*customerInfo*/
            val customType = mapOf(
                "1" to "厂家", "2" to "总包", "3" to "业主", "4" to "渠道商"
            ).get(toStringWrap(responseInfo.companyType))
            // Province, city, district and detail address are joined with no separators.
            val customerDetail = toStringFormat(responseInfo.customerProvice, "") +
                    formatString(responseInfo.customerCity) +
                    formatString(responseInfo.customerArea) +
                    formatString(responseInfo.customerDetail)
            SpanUtils.with(tv_info_value)
                .appendLine(toStringFormat(responseInfo.customerName, ""))
                .appendLine(formatString(customType))
                .append(customerDetail)
                .create()

            /*付款方式*/
            tv_method_value.text = if (responseInfo.payType == 2) "分期支付" else "一次性支付"

            /*预设值*/
            if (responseInfo.payType == 2) {
                /*分期付款 - 标题*/
                tv_pay_tag.text = "预付\n进度\n尾款"
            } else {
                /*一次性付款*/
                tv_pay_tag.text = "总金额"
            }
            // Plans are always joined with newlines here, whatever the payType; null plans give
            // empty text.
            tv_pay_percent.text =
                responseInfo.plans?.joinToString("\n") { toStringFormat(it.paymentProportion, "") + "%" } ?: ""
            tv_pay_expire.text =
                responseInfo.plans?.joinToString("\n") { toStringFormat(it.remark, "") } ?: ""

            /*合约周期*/
            val period = if (responseInfo.paymentCycle == 2) "每月" else "每周"
            // Cycle 2 is monthly and shows payDate with 日, such as "10日". Any other cycle is
            // weekly, and payDate is looked up as a string key, so 5 gives "星期五".
            val date = if (responseInfo.paymentCycle == 2) {
                "${responseInfo.payDate}日"
            } else {
                formatString(
                    mapOf(
                        "1" to "星期一", "2" to "星期二", "3" to "星期三",
                        "4" to "星期四", "5" to "星期五", "6" to "星期六",
                        "7" to "星期天"
                    ).get(toStringWrap(responseInfo.payDate))
                )
            }
            // Same four-line layout as mode 0: cycle and day, effective date, amount with 元, and
            // remark.
            SpanUtils.with(tv_date_value)
                .appendLine(period + date)
                .appendLine(toStringFormat(responseInfo.effectDate, ""))
                .appendLine(formatString(responseInfo.singleOrderAmount) + "元")
                .append(toStringFormat(responseInfo.applyRemark, ""))
                .create()

            /*submitter*/
            SpanUtils.with(tv_name_phone)
                .append(toStringFormat(responseInfo.createUserName, ""))
                .appendSpace(dpSize(6))
                .append(
                    splitPhone(responseInfo.createUserPhone, "")
                )
                .setClickSpan(
                    color(activity, R.color.color_2f79f5), false
                ) { callPhone(formatString(responseInfo.createUserPhone)) }
                .create()
        }
    }

    /**
     * Empty until a detail response has set it.
     */
    override fun getCustomerId(): String = customerId

    override fun getContractPaymentId(): String = contractPaymentId

    override fun approvalSuccess(responseInfo: String?, auditStatus: Int) {
        // Audit status 1 or 2 shows a toast; any other status shows nothing but still reaches the
        // event and finish below.
        if (auditStatus == 1) {
            /*同意*/
            showToastDefault("已通过")
        } else if (auditStatus == 2) {
            /*驳回*/
            showToastDefault("已驳回")
        }
        // Always posts 0 on "CONTRACT_APPROVAL_RESULT", whatever the outcome, then closes with the
        // same slide-out as the back button.
        LiveEventBus.get("CONTRACT_APPROVAL_RESULT", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }
}
