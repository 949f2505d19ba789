/*
 * On click, asks the survey list activity's presenter to request the survey list; a null presenter
 * skips it.
 */
package app.survey.approval

import android.view.View
import com.calvirex.module_project.ui.survey.SurveyListActivity

class SurveyListClickListener(private val owner: SurveyListActivity.Refresh) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity.presenter?.requestSurveyList()
    }
}
