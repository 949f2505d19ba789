/*
 * Carries an order's base details, all nullable with null defaults, and turns itself into JSON.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

data class OrderBaseInfoBean(
    var entryDate: String? = null,
    var linkMans: List<LinkMan>? = null,
    var orderId: String? = null,
    var projectArea: String? = null,
    var projectCity: String? = null,
    var projectDetail: String? = null,
    var projectProvince: String? = null,
    var projectRemark: String? = null,
    var serviceNameType: String? = null,
    var serviceNameOther: String? = null,
    var totalPrice: String? = null,
    var templates: ArrayList<OrderTemplateBean>? = null
) : Serializable {
    /**
     * A new Gson is made per call; by Gson's defaults, null fields are omitted from the JSON.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
