/*
 * Formats the view's tag stored under R.id.first into a string through AppUtils, with the activity
 * passed as context.
 */
package order.competition.listener

import android.view.View
import app.util.AppUtils
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.competition.CompetitionFilterActivity

class CompetitionFilterTagAction(val activity: CompetitionFilterActivity) : (View) -> Any? {

    override fun invoke(view: View): Any? {
        return AppUtils.toStringFormat(activity, view.getTag(R.id.first))
    }
}
