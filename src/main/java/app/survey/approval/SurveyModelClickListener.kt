/*
 * On click, asks the survey model activity's presenter to request the model list; a null presenter
 * skips it.
 */
package app.survey.approval

import android.view.View
import com.calvirex.module_project.ui.survey.SurveyModelActivity

class SurveyModelClickListener(val owner: SurveyModelActivity.Refresh) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity.presenter?.requestSurveyModelList()
    }
}
