/*
 * Holds a summary row for a customer contract payment, with its creator, creation time and status.
 */
package com.calvirex.module_base.bean

data class ContractPaymentListBean(
    var createTime: String? = null,
    var createUserName: String? = null,
    var customerContractPaymentId: Int? = null,
    var customerId: Int? = null,
    var customerName: String? = null,
    var status: Int? = null
)
