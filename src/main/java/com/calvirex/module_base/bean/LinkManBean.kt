package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * 客户联系人Bean
 */
data class LinkManBean(
    var customerBirthday: String? = null,
    var customerId: Int? = null,
    var customerName: String? = null,
    var customerPhone: String? = null,
    var customerSex: Int? = null,
    var customerType: Int? = null,
    var belongCompanyName: String? = null,
    var belongCompanyId: String? = null
): Serializable
