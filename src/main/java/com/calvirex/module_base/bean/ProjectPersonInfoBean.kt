/*
 * Carries a project's person list, read from the JSON key users, and its order id.
 */
package com.calvirex.module_base.bean

import com.google.gson.annotations.SerializedName

data class ProjectPersonInfoBean(
    @SerializedName("users")
    var perseonList: ArrayList<ProjectPersonListBean>? = null,
    var orderId: String? = null
)
