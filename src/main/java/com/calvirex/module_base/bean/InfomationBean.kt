/*
 * Information article entry with nullable title, times and cover; views defaults to zero rather
 * than null.
 */
package com.calvirex.module_base.bean

data class InfomationBean(
    var createTime: String? = null,
    var createrUserName: String? = null,
    var informationCovers: String? = null,
    var informationId: Int? = null,
    var informationTitle: String? = null,
    var publishTime: String? = null,
    var updateTime: String? = null,
    var views: Int = 0
)
