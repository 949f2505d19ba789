/*
 * Serializable pair of a field material id and its model.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class TemplateMaterialBean(
    var fieldMaterialId: String? = null, // 字段材料id
    var materialModel: String? = null // 材料型号
) : Serializable
