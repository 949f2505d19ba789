/*
 * Click callback for the survey remark popup: it reads the remark, closes the popup, then posts
 * approval code 1 with it.
 */
package app.survey.approval

import android.view.View
import android.widget.EditText
import app.util.AppUtils.toStringFormatWrap
import com.calvirex.module_project.ui.survey.SurveyDetailActivity
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import app.format.toStringFormatWrap

class SurveyApproveClickAction(
        private val activity: SurveyDetailActivity,
        private val remarkInput: EditText,
        private val popup: QMUIFullScreenPopup
) : (View) -> Unit {

    override fun invoke(p1: View) {
        val remark = remarkInput.text.toStringFormatWrap(activity)
        popup.dismiss()
        // An empty remark is still posted here, and a null presenter skips the call.
        activity.presenter?.postApproval(1, remark)
    }
}
