/*
 * Carries one order's detail, including payment and discount data, as a Serializable data class,
 * and can render itself as a JSON string through Gson.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable
import java.math.BigDecimal

data class SendOrderDetailInfoBean(
    var contractPayment: ContractPaymentBean? = null,
    var discountAmount: BigDecimal? = null,
    var discountAmountProportion: String? = null,
    var hirePurchaseConfig: ContractPaymentBean? = null,
    var isContractPayment:String? = null,
    var orderId:String? = null,
    var totalPrice:String? = null,
    var priceText:String? = null,
    var orderStatus: Int = 0,
    var auditRemark:String? = null,
):Serializable{
    /**
     * Builds a default Gson on every call, which leaves null fields out of the JSON.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
