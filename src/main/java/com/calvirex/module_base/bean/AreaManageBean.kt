/*
 * Models a region entry with nested cities and areas, matched against lists by a combined
 * province-city-area key.
 */
package com.calvirex.module_base.bean

import app.format.UiHelper
import java.io.Serializable

data class AreaManageBean(
    var citys: ArrayList<AreaManageBean>? = null,
    var areas: ArrayList<AreaManageBean>? = null,
    var name: String? = null,
    var province: String? = null,
    var city: String? = null,
    var area: String? = null,
    var isSelected: Int = 0,// 是否选中
    var selectAreaType: Int = 1
) : Serializable, UiHelper {
    fun isExitInList(list: ArrayList<AreaManageBean>): Boolean {
        for (item in list) {
            // Compares combined keys, so entries differing only in isSelected or child lists still
            // match; an empty list yields false.
            if (item.getComplexInfo().equals(getComplexInfo())) {
                return true
            }
        }
        return false
    }

    fun getComplexInfo(): String {
        // Builds the key from province plus city and area, each passed with a dash separator.
        return toStringFormat(province) + concatStringFormat(city, "-", "") + concatStringFormat(area, "-", "")
    }
}
