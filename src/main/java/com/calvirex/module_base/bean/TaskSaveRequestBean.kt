/*
 * Carries the fields to save for an order, together with its milepost and project ids.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

data class TaskSaveRequestBean(
    var fields: ArrayList<TaskFieldBean>? = null,
    var milepostId: String? = null,
    var orderId: String? = null,
    var projectId: String? = null
) : Serializable {

    /**
     * Uses a fresh Gson each call, so any null id is omitted from the JSON.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
