/*
 * Holds a contract template's id, name and price with its module list, plus the module names as a
 * separate list; it is Serializable, and all fields are nullable.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class OrderTemplateBean(
    /**
     * 模块的名称
     */
    var modularNames: List<String>? = null,
    /**
     * 模块集合
     */
    var modulars: List<OrderModularBean>? = null,
    /**
     * 合同模板id
     */
    var orderTemplateId: Int? = null,
    /**
     * 模板名称
     */
    var templateName: String? = null,
    /**
     * 模板价格
     */
    var templatePrice: Int? = null
) : Serializable
