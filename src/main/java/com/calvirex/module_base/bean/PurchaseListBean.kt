/*
 * Holds a purchase's nullable id, times, type and status, each defaulting to null; Serializable.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class PurchaseListBean(
    var auditTime: String?=null,
    var purchaseId: String?=null,
    var purchaseTime: String?=null,
    var purchaseType: Int?=null,
    var status: Int?=null

) : Serializable
