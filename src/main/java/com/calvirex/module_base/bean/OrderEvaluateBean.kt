/*
 * Holds an order evaluation's three scores, remark and tag names as nullable, serializable fields.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class OrderEvaluateBean(
    var oneScore: String? = null,
    var orderEvaluateId: Int? = null,
    var remark: String? = null,
    var tagNames: String? = null,
    var threeScore: String? = null,
    var twoScore: String? = null
):Serializable
