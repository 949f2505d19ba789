/*
 * Describes one field of an order template, with its control settings and materials, as a
 * serializable data class.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * isControls and required are nullable Ints, not Booleans. Serializing this object also needs each
 * TemplateMaterialBean in materials to be serializable.
 */
data class TemplateFieldBean(
    var controlTips: String? = null,
    var controlType: Int? = null,
    var fieldMaterialId: String? = null,
    var fieldName: String? = null,
    var isControls: Int? = null,
    var materialModel: String? = null,
    var materials: List<TemplateMaterialBean>? = null,
    var orderFieldId: String? = null,
    var required: Int? = null
) : Serializable
