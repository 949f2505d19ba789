/*
 * Describes one payment stage by its plan id, proportion text and period count.
 */
package com.calvirex.module_base.bean

data class ProgressPaymentPlanBean(
    var paymentPlanId: Int? = null,
    var paymentProportion: String? = null,
    var periods: Int? = null
)
