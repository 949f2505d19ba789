/*
 * Holds one order's details as mutable fields that all have defaults, so an instance can be built
 * empty and filled field by field. Implementing Serializable allows Java serialization, which at
 * runtime also needs the nested bean types it holds to be serializable.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class OrderInfoDetailBean(
    var assignTime: String? = null,
    var projectAddres: String? = null,
    var entryDate: String? = null,
    var isContractPayment: Int = 0,
    var itemList: MutableList<ItemBean>? = null,
    var linkMans: MutableList<LinkMan>? = null,
    var orderId: Int? = null,
    var projectArea: String? = null,
    var projectCity: String? = null,
    var projectDetail: String? = null,
    var projectManagerUserName: String? = null,
    var projectManagerUserPhone: String? = null,
    var projectProvince: String? = null,
    var projectRemark: String? = null,
    var serviceNameOther: String? = null,
    var serviceNameType: String? = null,
    var totalPrice: String? = null,
    var paymentPlanText: String? = null,
    var templates: ArrayList<OrderTemplateBean>? = null,
    var orderEvaluate: OrderEvaluateBean? = null,
    var orderStatus: Int = 0,
    var policys: String? = null,
):Serializable
