/*
 * On click, asks the timeline activity's presenter to request the project record list. A null
 * presenter means no request is made.
 */
package app.project.listeners

import android.view.View
import com.calvirex.module_project.ui.ProjectTimelineActivity.ProjectTimelineActivityHost

class TimelineClickListener(private val owner: ProjectTimelineActivityHost) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.activity.presenter?.requestProjectRecordList()
    }
}
