/*
 * On click, opens the "/viewinfo_list" route listing the person's service areas. Each area's
 * complexInfo becomes one ChoseItemBean inside a MultiChoseBean stored under "EXTRA_INFO_BEAN".
 */
package app.project.listeners

import android.os.Bundle
import android.view.View
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_base.bean.ProjectPersonListBean
import com.calvirex.module_project.ui.ProjectPersonActivity

class ServiceAreaClickListener(private val bean: ProjectPersonListBean, private val view: View, private val activity: ProjectPersonActivity, otherBean: ProjectPersonListBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val bundle = Bundle()
        bean.serviceAreas?.let {
            if (it.isNotEmpty()) {
                MultiChoseBean().apply {
                    itemList = it.map { bean -> ChoseItemBean(bean.complexInfo) }.toMutableList()
                }.also {
                    bundle.putSerializable("EXTRA_INFO_BEAN", it)
                }
            }
        }
        // With null or empty service areas, no bean is added and the route still opens with an
        // empty bundle.
        activity.startUriWithParams(activity.activity, "/viewinfo_list", bundle)
    }
}
