/*
 * Holds one order's data in a mutable data class, covering customer, order identifiers and
 * statuses, project location and contacts, and purchase and survey references.
 */
package com.calvirex.module_base.bean

/**
 * Every property has a default, so the constructor can be called with no arguments. All properties
 * start as null except purchaseType, a non-null Int that starts at 1. Equality, hashCode and copy
 * use every property, so changing a var changes the hashCode.
 */
data class OrderListBean(
    var createrUserName: String? = null,
    var customerName: String? = null,
    var customerType: Int? = null,
    var linkManName: String? = null,
    var orderId: String? = null,//id
    var projectId: String? = null,//项目id
    var orderAddItemsId: String? = null,
    var orderSn: String? = null,//订单号
    var orderStatus: Int? = null,
    var orderType: Int? = null,
    var projectArea: String? = null,
    var projectCity: String? = null,//项目市
    var projectDetail: String? = null,//项目详细地址
    var projectProvince: String? = null,
    var showOrderStatus: Int? = null,
    var submitTime: String? = null,
    var modularNames: String? = null,
    var construcScheduleStatus: Int? = null,//施工进度
    var needProgressPayment: Int? = null,
    var completeSubmitStatus: Int? = null,//竣工资料提交状态
    var sceneLinkManName: String? = null,//现场联系人名字
    var sceneLinkManPhone: String? = null,//现场联系人电话
    var belongUserName: String? = null,
    var belongUserPhone: String? = null,
    var serviceName: String? = null,
    var entryDate: String? = null, //进场时间
    var projectAddress: String? = null,//项目详细地址
    var purchaseId: String? = null,
    var purchaseType: Int = 1,
    var surveyRecordId: String? = null,
    var projectManeger: String? = null,
    var projectSn: String? = null,
    var projectStatus: Int? = null,
)
