/*
 * On click, has the activity call the person's phone number. When the bean has no phone, the click
 * does nothing.
 */
package app.project.listeners

import android.view.View
import com.calvirex.module_base.bean.ProjectPersonListBean
import com.calvirex.module_project.ui.ProjectPersonActivity

class PhoneCallClickListener(private val bean: ProjectPersonListBean, private val view: View, private val activity: ProjectPersonActivity, otherBean: ProjectPersonListBean) : View.OnClickListener {
    override fun onClick(v: View) {
        bean.phone?.let {
            activity.callPhone(it)
        }
    }
}
