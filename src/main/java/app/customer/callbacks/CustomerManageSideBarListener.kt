/*
 * Reacts to the letter side bar on the customer management screen. Selecting a letter makes the
 * activity scroll to that section, then moves, labels and shows the hint label near the touch
 * point. Ending a touch hides the label. The hint view is looked up by id on each call.
 */
package app.customer.callbacks

import android.view.View
import android.widget.TextView
import common.util.ViewUtils
import com.calvirex.module_base.views.SideBarView
import com.calvirex.module_customer.R
import com.calvirex.module_customer.ui.CustomerManageActivity

class CustomerManageSideBarListener(
    val activity: CustomerManageActivity
) : SideBarView.OnSideBarListener {

    override fun onSideBarTouch(view: SideBarView?, isTouching: Boolean) {
        if (!isTouching) {
            activity.findViewById<TextView>(R.id.side_hint).visibility = View.GONE
        }
    }

    override fun onSideBarSelected(
        view: SideBarView?,
        index: Int,
        y: Float,
        letter: String
    ) {
        activity.scrollToSection(letter)
        // The hint's top goes to the touch y, raised by half of 16dp converted to pixels.
        activity.findViewById<TextView>(R.id.side_hint).translationY =
            y - ViewUtils.dpToPx(activity, 16) / 2
        activity.findViewById<TextView>(R.id.side_hint).text = letter
        activity.findViewById<TextView>(R.id.side_hint).visibility = View.VISIBLE
    }
}
