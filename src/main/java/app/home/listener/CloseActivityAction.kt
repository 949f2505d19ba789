/*
 * Finishes the home activity on any click, sliding it out to the right.
 */
package app.home.listener

import android.view.View
import com.calvirex.module_home.R
import com.calvirex.module_home.ui.HomeActivity

class CloseActivityAction(private val activity: HomeActivity): (View)->Unit{
    override fun invoke(p1: View) {
        activity.finish()
        // Runs after finish() to set the exit animation.
        activity.overridePendingTransition(
            R.anim.slide_still,
            R.anim.slide_out_right
        )
    }
}
