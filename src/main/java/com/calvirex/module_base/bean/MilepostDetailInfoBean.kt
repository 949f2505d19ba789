/*
 * Order-level milepost details: order fields, schedule and audit state, and the nested
 * MilePostListBean list.
 */
package com.calvirex.module_base.bean

/**
 * Every field is nullable and defaults to null, so a missing value stays null rather than becoming
 * zero or empty.
 */
data class MilepostDetailInfoBean(
    //施工进度
    var construcScheduleStatus: Int? = null,
    var mileposts: MutableList<MilePostListBean>? = null,
    //订单编号
    var orderId: String? = null,
    //订单类型
    var orderType: Int? = null,
    //总工期
    var allDays: Int? = null,
    //订单入场时间
    var entryDate: String? = null,
    var createrUserName: String? = null,
    var createrUserPhone: String? = null,
    //审核状态
    var auditStatus: Int? = null,
    //驳回原因
    var auditRemark: String? = null
)
