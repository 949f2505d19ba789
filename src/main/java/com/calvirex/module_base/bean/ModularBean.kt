/*
 * Pairs a named order module and its id with that module's field list; any property may be null.
 */
package com.calvirex.module_base.bean

data class ModularBean(
    var fields: List<FieldBean>? = null,
    var modularName: String? = null,
    var orderModularId: String? = null
)
