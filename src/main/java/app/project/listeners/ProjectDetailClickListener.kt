/*
 * On click, asks the project manager activity's presenter to request project details. A null
 * presenter makes the click a no-op.
 */
package app.project.listeners

import android.view.View
import com.calvirex.module_project.ui.ProjectManagerActivity.ProjectManagerActivityHost

class ProjectDetailClickListener(private val owner: ProjectManagerActivityHost) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.activity.presenter?.requestProjectDetail()
    }
}
