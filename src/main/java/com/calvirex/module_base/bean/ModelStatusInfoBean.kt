/*
 * Holds an order's submit status, templates, total price and manual-quotation flag.
 */
package com.calvirex.module_base.bean

import java.io.Serializable
import java.math.BigDecimal

data class ModelStatusInfoBean(
    var orderId: Int? = null,
    var submitStatus: Int,
    var templates: ArrayList<TemlpateInfoBean>? = null,
    var totalPrice: BigDecimal? = null,
    var isManualQuotation: String? = null,
) : Serializable
