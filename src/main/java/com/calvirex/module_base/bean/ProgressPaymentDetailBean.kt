/*
 * Holds one progress payment's figures, keeping amounts and proportions as nullable strings and
 * its stages as a list of ProgressPaymentPlanBean.
 */
package com.calvirex.module_base.bean

data class ProgressPaymentDetailBean(
    var discountAmount: String? = null,
    var isManualQuotation: String? = null,
    var orderId: Int? = null,
    var paymentPlanText: String? = null,
    var paymentPlans: List<ProgressPaymentPlanBean>? = null,
    var thisPaymentAmount: String? = null,
    var thisPaymentProportion: String? = null,
    var totalPrice: String? = null,
    var belongUserName: String? = null
)
