/*
 * Carries a flat set of optional string and integer identifiers, type codes and statuses in one
 * serializable value object, with no behaviour beyond what a Kotlin data class generates.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so an instance can be built empty and filled in
 * part. Because the properties are var, the generated equals and hashCode change whenever a field
 * is reassigned.
 */
data class PushNotificationBean(
    /**
     * 款项支付单id
     */
    var customerContractPaymentId : String? = null,
    /**
     * 业主id
     */
    var customerId : String? = null,
    /**
     * 类型
     */
    var customerType : String? = null,
    /**
     * 列表类型
     */
    var listType : Int? = null,
    /**
     * 加项id
     */
    var orderAddItemsId : String? = null,
    /**
     * 工单id
     */
    var orderId : String? = null,
    /**
     * 项目id
     */
    var projectId : String? = null,
    /**
     * 工单状态
     */
    var orderStatus : Int? = null,
    /**
     * 工单配置id
     */
    var orderTemplateId : String? = null,
    /**
     * 采购批次id
     */
    var purchaseBatchId : String? = null,
    /**
     * 采购id
     */
    var purchaseId : String? = null,
    /**
     * 采购类型
     */
    var purchaseType : Int? = null,
    /**
     * 状态
     */
    var status : String? = null,
    /**
     * 量房记录id
     */
    var surveyRecordId : String? = null,
    var code : String? = null
) : Serializable
