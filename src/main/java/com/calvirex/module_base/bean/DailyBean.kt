/*
 * Carries one daily report entry and its order; every field is a nullable string defaulting to
 * null.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class DailyBean(
    var createTime: String? = null,//创建时间
    var createrUserName: String? = null,//创建人名字
    var dailyContent: String? = null,//日报内容
    var dailyImages: String? = null,//日报图片
    var orderDailyId: String? = null,//日报id
    var orderId: String? = null//订单id
) : Serializable
