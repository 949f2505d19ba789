/*
 * Holds a customer contract's payment terms and installment plans as a serializable value, which
 * toJson converts to a JSON string with Gson.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

data class ContractPaymentBean(
    var customerId: String? = null,//客户id
    var customerContractPaymentId: Int? = null,//合同回款id
    var singleOrderAmount: String? = null,//单工单金额
    var effectDate: String? = null,//生效日期
    var payDate: Int = 1,//付款日期
    var payType: Int = 1,//付款类型
    var paymentCycle: Int = 1,//付款周期
    var plans: List<PaymentPlanBean>? = null,//付款计划
    var stagesNumber: Int? = null,//分期付款期数
    var status: Int? = null,//状态
    var applyRemark: String? = null//备注
) : Serializable {

    /**
     * With default Gson settings, null properties such as an unset plans list are left out of the
     * JSON.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
