/*
 * Shows a fixed list of prebuilt views as pages, one view per position.
 */
package com.bxfin.wanxiang.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** Pages that are the given views, in order. */
class SimplePagerAdapter(private val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    /**
     * instantiateItem returns the view itself as the page key, so identity decides.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Removal lets the same view be added again later.
        container.removeView(item as View)
    }
}
