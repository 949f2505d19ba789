/*
 * Click handler that asks the activity's presenter for the teammate list. It reads the current
 * search keyword at click time and skips the request when the presenter is null.
 */
package app.customer.callbacks

import android.view.View
import com.calvirex.module_customer.ui.TeammateSearchActivity

class TeammateSearchClickListener2(
    val holder: TeammateSearchActivity.TeammateSearchHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = holder.activity
        activity.presenter?.requesTeammateList(
            activity.searchKeyword
        )
    }
}
