/*
 * One payment-plan entry: a proportion held as text, plus a remark; Serializable and nullable.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class PaymentPlanBean(
    /**
     * 付款比例
     */
    var paymentProportion:String?=null,
    /**
     * 备注
     */
    var remark: String?=null
) :Serializable
