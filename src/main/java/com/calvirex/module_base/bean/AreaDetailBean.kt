/*
 * Holds a serializable province, city and area selection and builds one combined string from them.
 */
package com.calvirex.module_base.bean

import app.format.UiHelper
import java.io.Serializable

data class AreaDetailBean(
    var area: String? = null,
    var city: String? = null,
    var province: String? = null,
    var selectAreaType: Int? = null,
) : Serializable, UiHelper {

    /**
     * Recomputed on each read in province, city, area order, so it reflects later changes to the
     * fields.
     */
    val complexInfo: String
        get() = province.toStringFormat() + city.concatStringFormat("-") + area.concatStringFormat("-")
}
