/*
 * Validates a contract payment form and submits it as a repayment request. checkInput reads the
 * advance, progress and final-payment rows, the payment time, start date and single-order amount
 * from the attached activity's views. It then runs them through InputCheckUtil and, on success,
 * builds a ContractPaymentBean. The bean is serialized to JSON and handed to applyContractPayment,
 * which posts it and reports the outcome back to the view. The only shared state is the view
 * reference, which both methods read on each call.
 */
package com.calvirex.module_customer.mvp.presenter

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import app.network.ApiServiceFactory.apiService

import com.calvirex.module_base.bean.ContractPaymentBean
import com.calvirex.module_base.bean.PaymentPlanBean
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.ContractPaymentContract
import com.calvirex.module_customer.ui.ContractPaymentActivity

import java.math.BigDecimal

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.format.toStringFormat

class ContractPaymentPresenter : ContractPaymentContract.Presenter() {
    /**
     * Shows the wait dialog before the request starts; the last callback passed to launchRequest
     * hides it again.
     */
    override fun applyContractPayment(contractJson: String) {
        view?.showWaitDialog()
        // The JSON string is sent as the raw body with a UTF-8 JSON media type, so the caller must
        // pass already-serialized text.
        val body = contractJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The blocks passed here are, in order: the awaited API call, the success handler with its
        // result, the error handler, and the block that hides the dialog.
        launchRequest({
            apiService().applyContractRepayment(body).await()
        }, {
            view?.applySucces(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    override fun checkInput() {
        // Requires the attached view to be a ContractPaymentActivity, because every field is read
        // through that activity's findViewById; the cast fails for any other view.
        val activity = view as ContractPaymentActivity

        activity.run {
            // Each of the three plan rows reuses the same child ids, so the row container is
            // looked up first. The percentage comes from the TextView's tag rather than its shown
            // text, and the remark comes from the row's EditText.
            val pendingPercent = activity.findViewById<View>(R.id.item_pending)
                .findViewById<TextView>(R.id.tv_item_percent)
                .tag.toStringFormat()

            val pendingRemark = activity.findViewById<View>(R.id.item_pending)
                .findViewById<EditText>(R.id.et_item_expire)
                .text.toStringFormat()

            val processPercent = activity.findViewById<View>(R.id.item_process)
                .findViewById<TextView>(R.id.tv_item_percent)
                .tag.toStringFormat()

            val processRemark = activity.findViewById<View>(R.id.item_process)
                .findViewById<EditText>(R.id.et_item_expire)
                .text.toStringFormat()

            val endingPercent = activity.findViewById<View>(R.id.item_ending)
                .findViewById<TextView>(R.id.tv_item_percent)
                .tag.toStringFormat()

            val endingRemark = activity.findViewById<View>(R.id.item_ending)
                .findViewById<EditText>(R.id.et_item_expire)
                .text.toStringFormat()

            InputCheckUtil().run {
                // With full payment chosen, the three percentages are not required; only the
                // shared fields below are checked.
                if (!activity.findViewById<RadioButton>(R.id.rb_payment_full).isChecked) {
                    checkValue(pendingPercent, InputCheckUtil.CheckType.NORMAL, "请选择预付款比例", true)
                    checkValue(processPercent, InputCheckUtil.CheckType.NORMAL, "请选择进度款比例", true)
                    checkValue(endingPercent, InputCheckUtil.CheckType.NORMAL, "请选择尾款比例", true)
                }

                checkValue(activity.findViewById<TextView>(R.id.select_pay_time).tag.toStringFormat(), InputCheckUtil.CheckType.NORMAL, "请选择付款时间", true)
                checkValue(activity.findViewById<FormSingleSelector>(R.id.select_start_time).text.formatString(), InputCheckUtil.CheckType.NORMAL, "请选择生效时间", true)
                checkValue(activity.findViewById<FormInputView>(R.id.input_single_amount).text, InputCheckUtil.CheckType.NORMAL, "请输入单笔订单金额", true)

                // Checks are collected first and reported once, so the user sees a single message
                // per attempt.
                report(object : InputCheckUtil.CheckCallback {
                    override fun err(errCount: Int, firstErrMsg: String, emptyCount: Int, firstEmptyMsg: String) {
                        // Missing input takes precedence over malformed input: only the first
                        // empty field's message is shown when any are empty.
                        if (emptyCount > 0) {
                            firstEmptyMsg.showToastDefault()
                        } else if (errCount > 0) {
                            firstErrMsg.showToastDefault()
                        }
                    }

                    override fun pass() {
                        // For instalments the three percentages must sum to exactly 100 by value.
                        // For example, 30 + 60 + 10 passes, while 30 + 60 + 20 = 110 shows a toast
                        // and returns without submitting.
                        if (!activity.findViewById<RadioButton>(R.id.rb_payment_full).isChecked) {
                            // 判断 总的付款比例是否100%
                            (BigDecimal(pendingPercent) + BigDecimal(processPercent) + BigDecimal(endingPercent)).let {
                                // compareTo is used instead of equals so that scale is ignored;
                                // 100.0 matches 100 here, where equals would not.
                                if (it.compareTo(BigDecimal(100)) != 0) {
                                    "总的付款比例必须等于100%".showToastDefault()
                                    return
                                }
                            }
                        }

                        ContractPaymentBean().run {

                            customerId = activity.companyInfo.customerId

                            // Full payment yields payType 1 with one stage. Otherwise payType is 2
                            // with three stages, keeping stagesNumber in step with the plan count
                            // built below.
                            payType = if (activity.findViewById<RadioButton>(R.id.rb_payment_full).isChecked) 1 else 2
                            // 分期期数
                            stagesNumber = if (activity.findViewById<RadioButton>(R.id.rb_payment_full).isChecked) 1 else 3

                            // A full payment carries only the advance row's percentage and remark;
                            // instalments send all three rows in order.
                            if (payType == 1) {
                                plans = arrayListOf(
                                    PaymentPlanBean(pendingPercent.formatString(), pendingRemark.formatString())
                                )
                            } else {
                                plans = arrayListOf(
                                    PaymentPlanBean(pendingPercent.formatString(), pendingRemark.formatString()),
                                    PaymentPlanBean(processPercent.formatString(), processRemark.formatString()),
                                    PaymentPlanBean(endingPercent.formatString(), endingRemark.formatString())
                                )
                            }

                            // This reads the same start-date text that was validated above, so it
                            // is non-empty once pass is reached.
                            effectDate = activity.findViewById<FormSingleSelector>(R.id.select_start_time).text.formatString()
                            // 付款周期
                            paymentCycle = activity.findViewById<TextView>(R.id.select_time_type).tag.toStringFormat("1").toSafeIntWrap()
                            // 付款日期

                            payDate = activity.findViewById<TextView>(R.id.select_pay_time).tag.toStringFormat().toSafeIntWrap()

                            // 单笔订单金额
                            singleOrderAmount = activity.findViewById<FormInputView>(R.id.input_single_amount).text.formatTrailingCalc("0.00")

                            // The remark is optional and is never checked before submission.
                            applyRemark = activity.findViewById<EditText>(R.id.et_apply_expire).text.toStringFormat()

                            // The outer presenter is qualified explicitly because this block's
                            // receiver is the bean.
                            this@ContractPaymentPresenter.applyContractPayment(this.toJson())
                        }
                    }
                })

            }
        }

    }

}
