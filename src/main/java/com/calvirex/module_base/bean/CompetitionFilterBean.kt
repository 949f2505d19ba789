/*
 * Filter settings for competition orders. All of them, including the amount range, are held as
 * nullable strings.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class CompetitionFilterBean(
    var maxAmount: String? = null,
    var minAmount: String? = null,
    var orderType: String? = null,
    var provinces: String? = null,//省份
    var systemTypes: String? = null//系统类型
) : Serializable
