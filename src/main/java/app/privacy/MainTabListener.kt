/*
 * Handles tab selection in MainActivity by restyling the status bar and switching the vp_2
 * ViewPager to the chosen page.
 */
package app.privacy

import androidx.viewpager.widget.ViewPager
import com.calvirex.app.R
import com.calvirex.app.ui.MainActivity
import app.immersion.ImmersionUtils
import app.widget.kit.status.StatusBarUtils
import com.flyco.tablayout.listener.OnTabSelectListener as TabSelectListener

class MainTabListener(private val activity: MainActivity) : TabSelectListener {
  override fun onTabSelect(i: Int) {
    // MIUI devices go through StatusBarUtils; other devices turn on dark status bar font and
    // re-apply the immersion bar with init.
    if (ImmersionUtils.isMiUi()) {
      StatusBarUtils.setStatusBarMode(activity.activity)
    } else {
      activity.immersionBar.apply {
        barParams.statusBarDarkFont = true
        init()
      }
    }

    activity.findViewById<ViewPager>(R.id.vp_2).run {
      // The tab index is used as the page index, so tab order and page order must match.
      currentItem = i
    }
  }

  override fun onTabReselect(i: Int) {
  }
}
