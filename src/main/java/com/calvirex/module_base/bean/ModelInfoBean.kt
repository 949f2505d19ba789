/*
 * Holds one device class's ID, icon and name, plus the templates that belong to it.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class ModelInfoBean(
    var deviceClassId: String? = null,
    var deviceClassIcon: String? = null,
    var deviceClassName: String? = null,
    var templates: List<TemlpateInfoBean>? = null
) : Serializable
