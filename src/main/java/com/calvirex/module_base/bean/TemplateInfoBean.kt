/*
 * Serializable holder for an order template and its field list.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * Every property defaults to null, so a no-argument instance is possible.
 */
data class TemplateInfoBean(
    var fields: List<StandardFieldsBean>? = null, // 字段列表
    var orderTemplateId: Int? = null, // 订单模板id
    var templateName: String? = null, // 模板名称
    var templatePrice: String? = null // 模板价格
) : Serializable
