/*
 * Holds an order's price breakdown, with amounts kept as nullable strings; because it is
 * Serializable, it serializes only when every TemplateInfoBean in templates is serializable too.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class PriceDetailInfoBean(
    var discountAmount: String? = null,//优惠金额
    var orderId: String? = null,
    var suburbanFee: String? = null,//外补价格
    var taxFee: String? = null,//税点
    var templates: List<TemplateInfoBean>? = null,//价格分项
    var totalPrice: String? = null,//总金额
    var degreeRate: String? = null,
    var managementFee: String? = null,//管理费
) : Serializable
