package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * Des :物流需求分类
 */
data class LogisticsClassBean(
    var createTime: Long? = null,
    var enable: Int? = null,
    var logisticsNeedsClassId: String? = null,
    var logisticsNeedsClassName: String? = null,
    var updateTime: String? = null,
    var version: Int? = null
):Serializable
