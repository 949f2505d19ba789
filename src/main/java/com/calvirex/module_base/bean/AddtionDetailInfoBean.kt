/*
 * Serializable data holder whose seven fields are all nullable strings defaulting to null, so any
 * of them may be absent.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class AddtionDetailInfoBean constructor(
    var addImages: String? = null,
    var addItemsContent: String? = null,
    var auditRemark: String? = null,
    var createTime: String? = null,
    var createrUserName: String? = null,
    var createrUserPhone: String? = null,
    var status: String? = null
): Serializable
