package com.calvirex.module_base.bean

/**
 *  LogsticListBean
 */

data class LogsticListBean(
    var content: String? = null,
    var createTime: String? = null,
    var createUserName: String? = null,
    var logisticsNeedsClassId: Int? = null,
    var logisticsNeedsId: Int? = null,
    var operateUserName: String? = null,
    var orderId: String? = null,
    var orderSn: String? = null,
    var logisticsNeedsClassName: String? = null,
    var status:Int? = null,
    var updateTime:Long? = null,
    var answerContent:String? = null
) {

}
