/*
 * Turns a three-level picker selection into names read from CityPicker's shared lists, shows them
 * joined in an optional TextView and forwards them to CityPicker.listener.
 */
package app.cache

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

class CitySelectionListener constructor(private val textView: TextView?) : OnOptionsSelectListener {
    override fun onOptionsSelect(
        options1: Int,
        option2: Int,
        options3: Int,
        v: View?
    ) {
        // Each index must be in range of the nested lists. For example, (0,1,2) joins
        // districts[0], citiesByDistrict[0][1] and areaTree[0][1][2] with no separator.
        val city = "${CityPicker.districts[options1].name}${CityPicker.citiesByDistrict[options1][option2].name}" +
                CityPicker.areaTree[options1][option2][options3].name
        textView?.text = city
        // With no listener set, only the TextView is updated.
        CityPicker.listener?.onSelected(
            CityPicker.districts[options1].name,
            CityPicker.citiesByDistrict[options1][option2].name,
            CityPicker.areaTree[options1][option2][options3].name
        )
    }
}
