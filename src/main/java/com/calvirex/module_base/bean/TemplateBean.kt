/*
 * Groups a template's ModularBean list with its id, name and icon.
 */
package com.calvirex.module_base.bean

/**
 * It is not Serializable, unlike the other beans here.
 */
data class TemplateBean(
    var deviceClassIcon: String? = null,
    var modulars: List<ModularBean>? = null,
    var orderTemplateId: String? = null,
    var templateName: String? = null
)
