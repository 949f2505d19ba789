package com.calvirex.module_mine.adaptet

import android.widget.TextView
import app.model.ItemTriple
import app.model.StateItem
import b.q.a.l.l.a
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_mine.R
import com.qmuiteam.qmui.widget.section.QMUISectionDiffCallback
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

/**
 * Only the section header is bound here. The diff callback below reports fixed negative indexes,
 * and d() turns each of them into a view type.
 */
class SalesTeamAdapter(itemViewResId: Int) : BaseChosenSectionAdapter(itemViewResId) {

    /**
     * findViewById gives a platform type, so a layout without tv_header makes the text assignment
     * throw a NullPointerException.
     */
    override fun i(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: a<StateItem, ItemTriple>) {
        val tvHeader = holder.itemView.findViewById<TextView>(R.id.tv_header)

        tvHeader.text = section.a.name
    }

    override fun j(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: a<StateItem, ItemTriple>, index: Int) {
    }

    override fun b(list: MutableList<a<StateItem, ItemTriple>>?, list1: MutableList<a<StateItem, ItemTriple>>?)
            : QMUISectionDiffCallback<StateItem, ItemTriple> {
        return object : QMUISectionDiffCallback<StateItem, ItemTriple>(list, list1) {

            /**
             * The -4 passed here is mapped to view type 4 by d(), so change both together.
             */
            override fun e(cb: b_2?, section: a<StateItem, ItemTriple>?, posInNew: Int) {
                // cb!! throws when the callback is null.
                cb!!.a(posInNew, -4)
            }

            /**
             * Always returns false, whatever sections are passed.
             */
            override fun a(oldSection: a<StateItem, ItemTriple>?, oldSectionIndex: Int,
                           newSection: a<StateItem, ItemTriple>?, newSectionIndex: Int): Boolean =
                false

            override fun f(cb: b_2?, sectionsRemovedFromOld: MutableList<a<StateItem, ItemTriple>>?) {
                // -1 is mapped to view type 1 by d().
                cb!!.c(-1)
            }

            override fun c(cb: b_2?, section: a<StateItem, ItemTriple>?, posInOld: Int) {
            }

            override fun d(cb: b_2?, sectionsRemovedFromNew: MutableList<a<StateItem, ItemTriple>>?) {
                // -2 is mapped to view type 2 by d().
                cb!!.c(-2)
            }
        }
    }

    // custom item indexes map to custom view types
    override fun d(section: Int, index: Int): Int {
        // Only section is compared and index is ignored. For example, -3 gives 3, while 0 or any
        // positive value gives -1.
        return when {
            section == -1 -> 1
            section == -2 -> 2
            section == -3 -> 3
            section == -4 -> 4
            else -> -1
        }
    }
}
