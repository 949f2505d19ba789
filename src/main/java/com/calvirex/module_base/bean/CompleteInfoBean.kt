package com.calvirex.module_base.bean

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class CompleteInfoBean(
    var auditRemark: String? = null,//驳回原因
    var completeContent: String? = null,//完工说明
    var completeImages: String? = null,//完工图片
    var createTime: String? = null,//提交时间
    var createrUserName: String? = null,//提交人
    var createrUserPhone: String? = null,//提交人电话
    var orderCompleteId: String? = null,//完工验收id
    var orderId: Int? = null,//工单Id
    var status: Int? = null,//状态
    var success: Boolean = false
)
