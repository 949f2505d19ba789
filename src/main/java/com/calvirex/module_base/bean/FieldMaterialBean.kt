/*
 * Nullable material record that is Serializable and can be converted to a Gson JSON tree.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.io.Serializable

data class FieldMaterialBean(
    var defaut: Int? = null,
    var fieldMaterialId: String? = null,
    var materialDataName: String? = null,
    var materialModel: String? = null,
    var unit: String? = null
) : Serializable {

    /**
     * Uses a new default Gson on each call, so null properties are left out of the tree.
     */
    fun toJsonTree(): JsonElement {
        val element = Gson().toJsonTree(this)
        return element
    }
}
