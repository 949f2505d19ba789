/*
 * Holds one arrival record of an order. Every field is nullable and defaults to null, so absent
 * data stays null.
 */
package com.calvirex.module_base.bean

data class ArrivalRecordListBean(
    var arrivalFiles: String? = null,//到岗信息附件
    var arrivalRemark: String? = null,//到岗信息备注
    var createTime: String? = null,//到岗时间
    var createrUserName: String? = null,//操作人
    var orderId: Int? = null
)
