package com.calvirex.module_base.bean

import java.io.Serializable

/**
 *  LogisticsDetailBean
 */

data class LogisticsDetailBean(
    var classList: List<LogisticsClassBean>? = null,
    var content: String? = null,
    var answerContent:String?= null,
    var createTime: Long? = null,
    var createUserName: String? = null,
    var logisticsNeedsClassId: Int? = null,
    var logisticsNeedsClassName: String? = null,
    var logisticsNeedsId: Int? = null,
    var operateUserName: String? = null,
    var orderId: String? = null,
    var orderSn: String? = null,
    var status: Int? = null,
    var updateTime: String? = null
): Serializable {

}
