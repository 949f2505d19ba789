/*
 * Bundles a list of inventory lines with batch fields and offers a JSON form of them through Gson.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

data class ArrivalNoticeDetailBean(
    var inventory: ArrayList<ArrivalInventoryListBean>? = null,
    var purchaseBatchId: String? = null,
    var recordImg: String? = null,
    var batchRemark: String? = null) : Serializable {

    /**
     * Computed on each read with a new Gson; having no backing field, it is absent from its own
     * JSON.
     */
    val json: String
        get() = Gson().toJson(this)
}
