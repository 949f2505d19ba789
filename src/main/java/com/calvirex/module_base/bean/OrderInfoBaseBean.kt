/*
 * Holds one order's details, contacts, templates and total price as mutable nullable properties,
 * with value equality and copy from the data class.
 */
package com.calvirex.module_base.bean

/**
 * Every parameter defaults to null, so an instance can be created with no arguments and filled in
 * later.
 */
data class OrderInfoBaseBean(
    var entryDate: String? = null,
    var linkMans: List<LinkMan>? = null,
    var orderId: Int? = null,
    var projectArea: String? = null,
    var projectCity: String? = null,
    var projectDetail: String? = null,
    var projectProvince: String? = null,
    var projectRemark: String? = null,
    var serviceNameType: Int? = null,
    var templates: List<OrderTemplateBean>? = null,
    var totalPrice: Double? = null
)
