/*
 * Describes one task template with its modules, template name and device class icon.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

data class TaskListBean(
    var modulars: List<TaskModularBean>? = null,
    var orderTemplateId: String? = null,
    var templateName: String? = null,
    var deviceClassIcon: String? = null
) : Serializable {
    /**
     * Builds a new Gson on each call, and default Gson leaves null properties out of the JSON.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
