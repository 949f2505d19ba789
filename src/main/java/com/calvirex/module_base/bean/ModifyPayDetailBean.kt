/*
 * Holds the details of one order's payment-plan change: price and discount text, the instalment
 * configuration, the operator, customer info and audit result.
 */
package com.calvirex.module_base.bean

/**
 * Every property is a nullable var defaulting to null, so an empty instance can be built and
 * filled in later.
 */
data class ModifyPayDetailBean(
    var discountAmount: String? = null,         //折让金额
    var hirePurchaseConfig: ContractPaymentBean? = null,
    var oldPaymentPlanText: String? = null,     //原付款方案
    var operaterUserName: String? = null,
    var operaterUserPhone: String? = null,
    var orderId: String? = null,
    var priceText: String? = null,
    var totalPrice: String? = null,
    //客户信息
    var customerType:Int?=null,
    var customerName:String?=null,
    var linkManName:String?=null,
    //审核状态
    var auditStatus: Int? = null,
    var auditRemark: String? = null     //审核备注

)
