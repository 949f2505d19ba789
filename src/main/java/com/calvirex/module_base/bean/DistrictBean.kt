package com.calvirex.module_base.bean

import com.contrarywind.interfaces.IPickerViewData
import java.util.ArrayList

/**
 * Implements IPickerViewData so a picker can show getPickerViewText; a null name gives an empty
 * label.
 */
data class DistrictBean(
    var citys: ArrayList<CityBean>? = null,
    var name: String? = null
) : IPickerViewData {
    // Names longer than five characters are cut to the first five and marked with "..."
    override fun getPickerViewText(): String =
        if ((name?.length ?: 0) > 5) name?.substring(0..4) + "..." else name ?: ""
}
