/*
 * On click, asks the person activity's presenter to request the project person list with argument
 * 1, and skips the request while the presenter is null.
 */
package app.project.listeners

import android.view.View
import com.calvirex.module_project.ui.ProjectPersonActivity.ProjectPersonActivityHost

class PersonListClickListener(private val owner: ProjectPersonActivityHost) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.activity.presenter?.requestProjectPersonList(1)
    }
}
