package com.calvirex.module_base.bean

/**
 * 版本更新的bean
 */

data class UpdateBean(
    var code: String? = null,
    var `data`: UpdateInfo? = null,
    var mess: String? = null,
    var success: Boolean? = null
)
