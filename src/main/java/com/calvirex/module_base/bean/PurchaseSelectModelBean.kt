/*
 * Pairs a nullable orderId with a nullable list of TemplateBean, both defaulting to null.
 */
package com.calvirex.module_base.bean

data class PurchaseSelectModelBean(
        var orderId: String? = null,
        var templates: List<TemplateBean>? = null
)
