/*
 * Holds an order's template name, IDs and module list, and can serialize itself to a JSON string
 * with Gson.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

data class ModelDetailInfoBean(
    var modulars: List<ModuleInfoBean>? = null,
    var orderId: String? = null,
    var orderTemplateId: String? = null,
    var templateName: String? = null
) : Serializable{
    /**
     * A default Gson instance leaves null fields out of the output.
     */
    fun toJson(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

}
