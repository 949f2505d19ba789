/*
 * Applies a module row click to PlaceModelActivity. It stores the formatted device class id as
 * chosenKey, unchecks all other rows, and replaces standardList with the module's templates before
 * redrawing the standards RecyclerView.
 */
package app.order.support

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.calvirex.module_base.bean.ModelInfoBean
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.place.PlaceModelActivity

/**
 * Click handler for a module row; view.tag must hold that row's index in moduleItems.
 */
class ModuleSelectLambda(private val activity: PlaceModelActivity, private val bean: ModelInfoBean) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.chosenKey = with(activity) { bean.deviceClassId.formatString() }
        //清除其他 checkbox 的选中状态
        activity.moduleItems.filter {
            // The clicked row is found through view.tag, so its own checkbox is left as it is.
            it != activity.moduleItems[view.tag as Int]
        }.map {
            it.findViewById<CheckBox>(R.id.cb_module_item).isChecked = false
        }

        //加载标准列表数据
        activity.standardList.clear()

        // With null templates the list stays empty.
        bean.templates?.let {
            activity.standardList.addAll(it)
        }
        activity.findViewById<RecyclerView>(R.id.rv_standards_list).adapter?.notifyDataSetChanged()
    }
}
