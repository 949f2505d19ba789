package com.calvirex.module_base.bean

/**
 *  队友信息
 */
data class TeammateInfoBean(
    var phone: String? = null,
    var position: String? = null,
    var realName: String? = null,
    var userId: Int? = null,
    var firstLetter: String = "",
    var avatar: String? = null,
    var isChosed: Boolean = false
)
