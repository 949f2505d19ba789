/*
 * Loads, shows, checks and resubmits the payment terms of an order on SendOrderActivity.
 * requestSendOrderDetail fetches the detail for Constants.orderId and passes it to the view's
 * getSenOrderDetail. This class's getSenOrderDetail stores it in the activity's orderDetail and
 * fills the price, discount and payment-plan widgets. checkUserInput reads those widgets back and
 * validates the ratios and discount against orderDetail. If they pass, it builds a JSON body and
 * calls submitOrderSend. orderDetail must already be set, or checkUserInput does nothing.
 */
package com.calvirex.module_order.mvp.presenter

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.TextView
import app.network.ApiServiceFactory
import app.order.support.Constants
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap
import com.calvirex.module_base.bean.ContractPaymentBean
import com.calvirex.module_base.bean.PaymentPlanBean
import com.calvirex.module_base.bean.SendOrderDetailInfoBean
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.SendOrderContract
import com.calvirex.module_order.ui.place.SendOrderActivity
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_send_order.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.format.defaultString
import app.format.toSpanColorful
import app.format.viewShow
import app.util.viewShow

/**
 *@desc    下单控制器
 */
class SendOrderPresenter : SendOrderContract.Presenter() {
    /**
     * Reads the three payment rows, registers checks with InputCheckUtil and lets report call err
     * or pass. All of this sits inside orderDetail?.let, so a null detail gives no toast and no
     * request.
     */
    override fun checkUserInput() {
        // The cast throws when view is null or is not a SendOrderActivity, so this presenter works
        // only with that activity.
        val mView = (view as SendOrderActivity)
        // 获取支付方式
        val mPendingPercent = mView.toStringFormatWrap(mView.item_pending.findViewById<TextView>(R.id.tv_item_percent).text)
                .replace("%", "")
        val mPendingRemark = mView.toStringFormatWrap(mView.item_pending.findViewById<EditText>(R.id.et_item_expire).text)
        val mProcessgRemark = mView.toStringFormatWrap(mView.item_process.findViewById<EditText>(R.id.et_item_expire).text)
        // Each percent loses its "%" sign, so "30%" becomes "30" before it is checked, wrapped in
        // a plan and summed.
        val mProcessPercent = mView.toStringFormatWrap(mView.item_process.findViewById<TextView>(R.id.tv_item_percent).text)
                .replace("%", "")
        val mEndingRemark = mView.toStringFormatWrap(mView.item_ending.findViewById<EditText>(R.id.et_item_expire).text)
        val mEndingPercent = mView.toStringFormatWrap(mView.item_ending.findViewById<TextView>(R.id.tv_item_percent).text)
                .replace("%", "")

        InputCheckUtil().apply {
            mView.orderDetail?.let {
                // Percent checks are registered only when isContractPayment is "0". Contract
                // orders get no checks here, because their plan rows were filled from the server
                // and disabled.
                if (it.isContractPayment == "0") {
                    if (!mView.rb_payment_full.isChecked) {
                        // Instalment needs all three ratios. Full payment checks only the pending
                        // row, which then holds the one-off ratio.
                        checkValue(mPendingPercent, InputCheckUtil.CheckType.NORMAL, "预付款比例不能为空", true)
                        checkValue(mProcessPercent, InputCheckUtil.CheckType.NORMAL, "进度款比例不能为空", true)
                        checkValue(mEndingPercent, InputCheckUtil.CheckType.NORMAL, "尾款比例不能为空", true)
                    } else {
                        checkValue(mPendingPercent, InputCheckUtil.CheckType.NORMAL, "一次性付款比例不能为空", true)
                    }
                }

                report(
                        object : InputCheckUtil.CheckCallback {
                            // Only the first empty-field message is shown. A nonzero errCount
                            // alone produces no toast.
                            override fun err(errCount: Int, firstErrMsg: String, emptyCount: Int, firstEmptyMsg: String) {
                                if (emptyCount > 0) {
                                    mView.showToastDefault(firstEmptyMsg)
                                }
                            }

                            override fun pass() {
                                val contract = ContractPaymentBean()

                                // 封装支付方式
                                val isFull = mView.rb_payment_full.isChecked
                                // The codes 1 for full and 2 for instalment match the payType
                                // values that getSenOrderDetail reads back.
                                contract.payType = if (isFull) 1 else 2
                                // 封装三个阶段内容
                                val plans = arrayListOf<PaymentPlanBean>()
                                // Full payment sends one plan from the pending row. Instalment
                                // sends pending, process and ending in that order, which matches
                                // indexes 0, 1 and 2 in getSenOrderDetail.
                                if (contract.payType == 1) {
                                    val item = PaymentPlanBean(mView.formatString(mPendingPercent), mPendingRemark)
                                    plans += item
                                } else {
                                    val preItem = PaymentPlanBean(mView.formatString(mPendingPercent), mPendingRemark)
                                    val processItem = PaymentPlanBean(mView.formatString(mProcessPercent), mProcessgRemark)
                                    val endingItem = PaymentPlanBean(mView.formatString(mEndingPercent), mEndingRemark)

                                    plans += preItem
                                    plans += processItem
                                    plans += endingItem
                                }
                                contract.plans = plans

                                // For non-contract orders the ratios are summed. Full with 100
                                // gives 100, and 30 + 40 + 30 also gives 100. 30 + 40 + 20 gives
                                // 90 and is rejected below. Contract orders keep 0 and skip that
                                // check.
                                var sumRatio = 0
                                if (mView.orderDetail!!.isContractPayment == "0") {
                                    plans.map {
                                        sumRatio += it.paymentProportion!!.toInt()
                                    }
                                }

                                val discountAmount = mView.defaultString(mView.input_disscount_amount.text, "0")
                                    .toBigDecimalOrNull() ?: BigDecimal.ZERO
                                // An empty or unfinished discount field, such as ".", counts as 0. A discount of 500 against
                                // a total price of 400 is rejected before any request is sent.
                                if (discountAmount > BigDecimal(mView.formatString(
                                                mView.orderDetail!!.totalPrice))) {
                                    mView.showToastDefault("优惠金额不能超过订单总价")
                                    return
                                }

                                // 只有总的付款比例和是100的时候才允许
                                if (sumRatio != 100 && mView.orderDetail!!.isContractPayment == "0") {
                                    mView.showToastDefault("总的付款比例必须等于100%")
                                    return
                                }

                                // The request carries the shared order id, the parsed discount and
                                // the free price text. The plan config is attached only for
                                // non-contract orders, so contract terms are never resent.
                                val sendOrderDetail = SendOrderDetailInfoBean()
                                sendOrderDetail.orderId = Constants.orderId
                                sendOrderDetail.discountAmount = discountAmount
                                sendOrderDetail.priceText = mView.toStringFormatWrap(mView.et_price_expire.text)

                                if (mView.orderDetail!!.isContractPayment == "0") {
                                    sendOrderDetail.hirePurchaseConfig = contract
                                }

                                // 将bean数据封装到json，请求重新下单接口
                                val json = sendOrderDetail.toJson()
                                // pass returns before this call on either failed check, so no
                                // request goes out.
                                submitOrderSend(json)
                            }
                        }
                )
            }
        }
    }

    /**
     * Stores the response on the activity even when it is null, which makes a later checkUserInput
     * do nothing. It then fills the widgets from the non-null detail. The activity's totalPrice
     * falls back to "0.00" when the detail has no price.
     */
    @SuppressLint("SetTextI18n")
    fun getSenOrderDetail(responseInfo: SendOrderDetailInfoBean?) {
        val mView = (view as SendOrderActivity)
        mView.orderDetail = responseInfo
        responseInfo?.run {
            // formatString plus the ".00" removal turns a proportion of "12.00" into "12", so the
            // label reads "您拥有最高 12%…".
            mView.tv_show_rate.text = "您拥有最高 " + mView.formatString(discountAmountProportion).replace(".00", "") + "%" + " 的销售优惠权限，请谨慎使用"
            mView.totalPrice = mView.defaultString(totalPrice, "0.00").toBigDecimal()
            val tipTotal = mView.formatTrailingZeros(totalPrice, "0.00", "0.00", "元")
            // The span runs from index 0 to length - 1, so every character except the last is
            // styled.
            mView.tv_total_price.text = mView.toSpanColorful(tipTotal, 35, 0, tipTotal.length - 1, "#ffffff")

            // For statuses 7 and 8, the earlier discount and price text are put back into the
            // inputs. The reject panel is shown only when auditRemark is not null.
            if (orderStatus == 7 || orderStatus == 8) {// 被拒绝的
                mView.input_disscount_amount.text = mView.toStringFormatWrap(discountAmount)
                mView.et_price_expire.setText(mView.formatString(priceText))
                if (auditRemark != null) {
                    mView.item_reject_info.let { item ->
                        mView.viewShow(item)
                        item.findViewById<TextView>(R.id.tv_reject_info).text = mView.formatString(auditRemark)
                    }
                }
            }

            // Contract orders lock both radio buttons and bind plans from contractPayment with
            // false. Other orders bind from hirePurchaseConfig with true. In both cases, payType 2
            // reads plans[1] and plans[2], so a list with fewer than three entries throws.
            if (mView.formatString(isContractPayment) == "1") {
                mView.rb_payment_full.isEnabled = false
                mView.rb_payment_instalment.isEnabled = false
                contractPayment?.let { itemContract ->
                    mView.rb_payment_instalment.isChecked = itemContract.payType == 2
                    itemContract.plans?.let { itemPlans ->
                        val itemPreFull = itemPlans[0]
                        mView.bindPaymentPlan(itemPreFull, mView.item_pending, false)
                        if (contractPayment!!.payType == 2) {
                            val itemProgress = itemPlans[1]
                            mView.bindPaymentPlan(itemProgress, mView.item_process, false)
                            val itemEnding = itemPlans[2]
                            mView.bindPaymentPlan(itemEnding, mView.item_ending, false)
                        }
                    }
                }
            } else {
                hirePurchaseConfig?.let { itemContract ->
                    mView.rb_payment_instalment.isChecked = itemContract.payType == 2
                    itemContract.plans?.let { itemPlans ->
                        val itemPreFull = itemPlans[0]
                        mView.bindPaymentPlan(itemPreFull, mView.item_pending, true)
                        if (hirePurchaseConfig!!.payType == 2) {
                            val itemPreFullRatio = mView.formatString(itemPlans[0].paymentProportion)
                            // The pending row's tag keeps the first plan's ratio text for
                            // instalment plans, and is empty when that ratio is blank.
                            mView.item_pending.tag = if (itemPreFullRatio.isEmpty()) "" else itemPreFullRatio
                            val itemProgress = itemPlans[1]
                            mView.bindPaymentPlan(itemProgress, mView.item_process, true)
                            val itemEnding = itemPlans[2]
                            mView.bindPaymentPlan(itemEnding, mView.item_ending, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * 下单详情获取
     * */
    override fun requestSendOrderDetail() {
        // launchRequest takes four lambdas in order: request, success, error and complete. The
        // wait dialog is hidden in complete, so it closes on both outcomes.
        view?.showWaitDialog()
        launchRequest(
                {
                    ApiServiceFactory.apiService()
                            .getSendToCustomerInfo(Constants.orderId)
                            .await()
                },
                {
                    // The fetched detail goes to the view's getSenOrderDetail. Nothing here sets
                    // orderDetail unless this presenter's getSenOrderDetail is called with it.
                    view?.getSenOrderDetail(it)
                },
                {
                    view?.showError(it)
                },
                {
                    view?.hideWaitDialog()
                }
        )
    }

    /**
     * 订单重新下单提交
     */
    override fun submitOrderSend(mSendOrderDetailJson: String) {
        // The JSON body is sent with media type "application/json;charset=utf-8". The wait dialog is
        // hidden in complete, after either success or error.
        view?.showWaitDialog(false)
        val requestBody = RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), mSendOrderDetailJson)
        // On success the server response is passed to the view's submitSuccess. Errors go to
        // showError, the same as in the detail request.
        launchRequest(
                {
                    ApiServiceFactory.apiService()
                            .sendToCustomer(requestBody)
                            .await()
                },
                {
                    view?.submitSuccess(it)
                },
                {
                    view?.showError(it)
                },
                {
                    view?.hideWaitDialog()
                }
        )
    }
}
