/*
 * Holds one customer's contract payment record: customer identity and address, creator contact,
 * payment timing and type codes, and its payment plans.
 */
package com.calvirex.module_base.bean

/**
 * Every property is a nullable var defaulting to null, so an empty instance can be built and
 * filled later.
 */
data class ContractPaymentDetail(
    var applyRemark: String? = null,
    var companyType: Int? = null,
    var customerArea: String? = null,
    var customerCity: String? = null,
    var customerContractPaymentId: Int? = null,
    var customerDetail: String? = null,
    var customerId: Int? = null,
    var customerName: String? = null,
    var customerProvice: String? = null,
    var effectDate: String? = null,
    var createUserName: String? = null,
    var createUserPhone: String? = null,
    var payDate: Int? = null,
    var payType: Int? = null,
    var paymentCycle: Int? = null,
    var plans: List<PaymentPlanBean>? = null,
    var singleOrderAmount: String? = null,
    var type: Int? = null
)
