/*
 * Shared mutable state for a three-level options picker, held in parallel lists.
 * citiesByDistrict[i] and areaTree[i] must line up with districts[i]. The object also holds the
 * picker instance and an optional listener for the chosen names.
 */
package app.cache

import app.format.UiHelper
import com.bigkoo.pickerview.view.OptionsPickerView
import com.calvirex.module_base.bean.CityBean
import com.calvirex.module_base.bean.DistrictBean

object CityPicker : UiHelper {
    /**
     * 第一级数据
     */
    var districts = ArrayList<DistrictBean>()

    /**
     * 市区数据
     */
    val citiesByDistrict = ArrayList<ArrayList<CityBean>>()

    /**
     * 区县数据
     */
    val areaTree = ArrayList<ArrayList<ArrayList<DistrictBean>>>()

    /**
     * 选择器
     */
    var pickerView: OptionsPickerView<Any>? = null

    /**
     * 选择回调
     */
    var listener: OnCitySelectedListener? = null

    /**
     * 数据选择事件
     */
    interface OnCitySelectedListener {
        /**
         * CitySelectionListener calls this after each pick, passing the name chosen at each of the
         * three levels.
         */
        fun onSelected(district: String?, city: String?, area: String?)
    }
}
