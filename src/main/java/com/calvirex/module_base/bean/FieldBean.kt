/*
 * Describes one material field entry; every field defaults to null except two non-null integer
 * flags starting at zero.
 */
package com.calvirex.module_base.bean

data class FieldBean(
    var brand: String? = null,
    var fieldMaterialId: String? = null,
    var fieldName: String? = null,
    var fieldValueAmount: Int? = null,
    var isPurchaseUse: Int=0,
    var materialClassName: String? = null,
    var materialDataName: String? = null,
    var materialModel: String? = null,
    var orderFieldId: Int? = null,
    var isSelected:Int=0
)
