/*
 * On click, opens the "/viewinfo_list" route with the person's device class names as a list. The
 * comma-separated string formatted by the activity is split into ChoseItemBean entries inside a
 * MultiChoseBean.
 */
package app.project.listeners

import android.os.Bundle
import android.view.View
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_base.bean.ProjectPersonListBean
import com.calvirex.module_project.ui.ProjectPersonActivity

class MultiChoseClickListener(private val bean: ProjectPersonListBean, private val view: View, private val activity: ProjectPersonActivity, otherBean: ProjectPersonListBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val bundle = Bundle()
        val content = ArrayList<String>()
        // An empty string is skipped because splitting it would give one blank item.
        if (with(activity) { bean.deviceClassName.formatString() }.isNotEmpty())
            content.addAll(with(activity) { bean.deviceClassName.formatString() }.split(","))

        if (content.isNotEmpty()) {
            MultiChoseBean().apply {
                itemList = content.map { ChoseItemBean(it) }.toMutableList()
            }.also {
                bundle.putSerializable("EXTRA_INFO_BEAN", it)
            }
        }
        // The route opens even when there are no names, with an empty bundle.
        activity.startUriWithParams(activity.activity, "/viewinfo_list", bundle)
    }
}
