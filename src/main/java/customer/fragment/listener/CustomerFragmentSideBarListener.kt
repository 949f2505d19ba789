/*
 * Drives the letter side bar of the customer fragment. Selecting a letter expands that section
 * through CustomerFragment.expandSection, then moves, labels and shows the hint label beside the
 * touch y. Releasing the bar hides the hint.
 */
package customer.fragment.listener

import android.view.View
import android.widget.TextView
import common.util.ViewUtils
import com.calvirex.module_base.views.SideBarView
import com.calvirex.module_customer.R
import com.calvirex.module_customer.ui.fragment.CustomerFragment

class CustomerFragmentSideBarListener(
    val fragment: CustomerFragment
) : SideBarView.OnSideBarListener {
    override fun onSideBarTouch(view: SideBarView?, isTouching: Boolean) {
        if (!isTouching) {
            fragment.requireView().findViewById<TextView>(R.id.side_hint).visibility = View.GONE
        }
    }

    override fun onSideBarSelected(
        view: SideBarView?,
        index: Int,
        y: Float,
        letter: String
    ) {
        CustomerFragment.expandSection(fragment, letter)
        // requireView throws when the fragment has no view, so each of these calls needs the
        // fragment's view to exist. The hint is raised by half of 16dp in pixels.
        fragment.requireView().findViewById<TextView>(R.id.side_hint).translationY =
            y - ViewUtils.dpToPx(fragment, 16) / 2
        fragment.requireView().findViewById<TextView>(R.id.side_hint).text = letter
        fragment.requireView().findViewById<TextView>(R.id.side_hint).visibility = View.VISIBLE
    }
}
