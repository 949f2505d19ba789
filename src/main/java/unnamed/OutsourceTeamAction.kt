/*
 * Click callback for OutsourceTeamActivity. Kind 0 shows the create-team popup anchored at the
 * clicked view, and kind 1 opens ApplyListActivity from the activity's own activity property.
 * Other kinds throw NullPointerException.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.util.AppUtils.toStringFormatWrap
import com.calvirex.module_mine.R
import com.calvirex.module_mine.ui.outsource.ApplyListActivity
import com.calvirex.module_mine.ui.outsource.OutsourceTeamActivity

class OutsourceTeamAction(val kind: Int, val activity: Any) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                (activity as OutsourceTeamActivity).let {
                    // The popup receives the current text of tv_title after toStringFormatWrap;
                    // this cast fails if tv_title is missing or is not a TextView.
                    val titleView = it.findViewById<View>(R.id.tv_title) as TextView
                    val id = toStringFormatWrap(it, titleView.text)
                    it.showCreateTeamPopup(view, id)
                }
            }
            1 -> {
                (activity as OutsourceTeamActivity).activity.apply {
                    startActivity(
                            Intent(
                                    this,
                                    ApplyListActivity::class.java
                            )
                    )
                }
            }
            else -> throw NullPointerException()
        }
    }
}
