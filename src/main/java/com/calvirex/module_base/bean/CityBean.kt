/*
 * City entry for a picker that holds its districts and supplies a display label cut to five
 * characters.
 */
package com.calvirex.module_base.bean

import com.contrarywind.interfaces.IPickerViewData as a

data class CityBean(
    var name: String? = null,
    var areas: List<DistrictBean>? = null,
) : a {
    override fun getPickerViewText(): String {
        // A 7-character name keeps indices 0 to 4 plus "...", giving 8 characters. A name of 5 or
        // fewer is shown whole, and a null name gives empty text.
        return if ((name?.length ?: 0) > 5) {
            name?.substring(0..4) + "..."

        } else {
            name ?: ""
        }

    }
}
