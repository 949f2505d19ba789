/*
 * Click callback for the survey reject popup: it reads the remark and, only when that remark is
 * non-empty, closes the popup and posts code 2 with it.
 */
package app.survey.approval

import android.view.View
import android.widget.EditText
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap
import com.calvirex.module_project.ui.survey.SurveyDetailActivity
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import app.format.toStringFormatWrap

class SurveyRejectClickAction(
        private val activity: SurveyDetailActivity,
        private val remarkInput: EditText,
        private val popup: QMUIFullScreenPopup
) : (View) -> Unit {

    override fun invoke(p1: View) {
        val remark = remarkInput.text.toStringFormatWrap(activity)
        // An empty formatted remark leaves the popup open and shows a toast saying the rejection
        // reason cannot be empty.
        if (remark.isEmpty()) {
            activity.showToastDefault("驳回原因不能为空")
        } else {
            popup.dismiss()
            activity.presenter?.postApproval(2, remark)
        }
    }
}
