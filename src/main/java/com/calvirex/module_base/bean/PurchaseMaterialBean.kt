/*
 * Holds one purchase material entry as nullable String fields that all default to null, so amounts
 * such as applyAmount stay unparsed text, and Serializable lets whole instances go through Java
 * serialization.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class PurchaseMaterialBean(
        var applyAmount: String? = null,
        var brand: String? = null,
        var deviceClassId: String? = null,
        var fieldValueAmount: String? = null,
        var materialClassId: String? = null,
        var materialId: String? = null,
        var orderFieldId: String? = null,
        var purchaseInventoryId: String? = null,
        var remark: String? = null,
        var materialModel: String? = null,
        var materialDataName: String? = null
):Serializable
