package com.calvirex.module_mine.adaptet

import android.widget.TextView
import app.model.ItemTriple
import app.model.StateItem
import com.qmuiteam.qmui.widget.section.QMUISection as a
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_mine.R
import com.qmuiteam.qmui.widget.section.QMUISectionDiffCallback
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

/**
 * Only the section header is bound here. The diff callback below reports fixed negative indexes,
 * and getCustomItemViewType() turns each of them into a view type.
 */
class SalesTeamAdapter(itemViewResId: Int) : BaseChosenSectionAdapter(itemViewResId) {

    /**
     * findViewById gives a platform type, so a layout without tv_header makes the text assignment
     * throw a NullPointerException.
     */
    override fun onBindSectionHeader(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: a<StateItem, ItemTriple>) {
        val tvHeader = holder.itemView.findViewById<TextView>(R.id.tv_header)

        tvHeader.text = section.header.name
    }

    override fun onBindSectionItem(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: a<StateItem, ItemTriple>, index: Int) {
    }

    override fun createDiffCallback(list: List<a<StateItem, ItemTriple>>?, list1: List<a<StateItem, ItemTriple>>?)
            : QMUISectionDiffCallback<StateItem, ItemTriple> {
        return object : QMUISectionDiffCallback<StateItem, ItemTriple>(list, list1) {

            /**
             * The -4 passed here is mapped to view type 4 by getCustomItemViewType(), so change both together.
             */
            override fun onGenerateCustomIndexBeforeItemList(cb: IndexGenerationInfo?, section: a<StateItem, ItemTriple>?, posInNew: Int) {
                // cb!! throws when the callback is null.
                cb!!.appendCustomIndex(posInNew, -4)
            }

            /**
             * Always returns false, whatever sections are passed.
             */
            override fun areCustomContentsTheSame(oldSection: a<StateItem, ItemTriple>?, oldSectionIndex: Int,
                           newSection: a<StateItem, ItemTriple>?, newSectionIndex: Int): Boolean =
                false

            override fun onGenerateCustomIndexBeforeSectionList(cb: IndexGenerationInfo?, sectionsRemovedFromOld: MutableList<a<StateItem, ItemTriple>>?) {
                // -1 is mapped to view type 1 by getCustomItemViewType().
                cb!!.appendWholeListCustomIndex(-1)
            }

            override fun onGenerateCustomIndexAfterItemList(cb: IndexGenerationInfo?, section: a<StateItem, ItemTriple>?, posInOld: Int) {
            }

            override fun onGenerateCustomIndexAfterSectionList(cb: IndexGenerationInfo?, sectionsRemovedFromNew: MutableList<a<StateItem, ItemTriple>>?) {
                // -2 is mapped to view type 2 by getCustomItemViewType().
                cb!!.appendWholeListCustomIndex(-2)
            }
        }
    }

    // custom item indexes map to custom view types
    override fun getCustomItemViewType(section: Int, index: Int): Int {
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
