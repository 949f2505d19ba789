/*
 * Adapts sticky sections of StateItem headers and ItemTriple items through one item layout. Its
 * own diff callback takes the place of the base one: it places -1 before and -2 after the whole
 * list and -4 before every section's items. getCustomItemViewType then turns those indices into
 * view types 1, 2 and 4.
 */
package com.calvirex.module_base.adapter

import android.widget.TextView
import app.model.ItemTriple
import app.model.StateItem
import com.qmuiteam.qmui.widget.section.QMUISection as a
import com.calvirex.module_base.R
import com.qmuiteam.qmui.widget.section.QMUISectionDiffCallback
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

/**
 * The single argument sets itemViewResId while headerResId stays -1, so header rows are inflated
 * from this same layout.
 */
class CommonChoseAdapter(itemViewResId: Int) : BaseChosenSectionAdapter(itemViewResId) {

    /**
     * 将 diff 回调中生成的自定义条目 index (-1 ~ -4) 映射为对应的 item view 类型
     */
    override fun getCustomItemViewType(type: Int, headerLevel: Int): Int {
        // Each known index maps to its absolute value, e.g. -3 gives 3. Any index outside -1..-4
        // yields -1.
        return when (type) {
            -1 -> {
                1
            }
            -2 -> {
                2
            }
            -3 -> {
                3
            }
            -4 -> {
                4
            }
            else -> {
                -1
            }
        }
    }

    /**
     * 指定列表item (非header) view 的渲染方法
     */
    override fun onBindSectionItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: a<StateItem, ItemTriple>,
        itemIndex: Int
    ) {
    }

    /**
     * 指定列表 header view 的渲染方法
     */
    override fun onBindSectionHeader(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: a<StateItem, ItemTriple>
    ) {
        // Because headers inflate the item layout, that layout must contain R.id.tv_header;
        // otherwise findViewById returns null and assigning text throws.
        section.header.let {
            holder.itemView.apply {
                findViewById<TextView>(R.id.tv_header).text = it.name
            }
        }
    }

    /**
     * Since the base callback is replaced, isExistBeforeDataToLoad and isExistAfterDataToLoad play
     * no part here, and -3 is never generated.
     */
    override fun createDiffCallback(
        oldSectionList: List<a<StateItem, ItemTriple>>?,
        newSectionList: List<a<StateItem, ItemTriple>>?
    ): QMUISectionDiffCallback<StateItem, ItemTriple> {
        return object :
            QMUISectionDiffCallback<StateItem, ItemTriple>(oldSectionList, newSectionList) {
            override fun onGenerateCustomIndexAfterSectionList(
                info: IndexGenerationInfo?,
                oldSectionList: List<a<StateItem, ItemTriple>>?
            ) {
                info!!.appendWholeListCustomIndex(-2)
            }

            /**
             * Left empty, so no custom row follows a section's items.
             */
            override fun onGenerateCustomIndexAfterItemList(
                info: IndexGenerationInfo?,
                oldSection: a<StateItem, ItemTriple>?,
                oldSectionIndex: Int
            ) {
            }

            override fun onGenerateCustomIndexBeforeItemList(
                info: IndexGenerationInfo?,
                oldSection: a<StateItem, ItemTriple>?,
                oldSectionIndex: Int
            ) {
                // Every section gets -4 ahead of its items regardless of load state, which becomes
                // view type 4; three sections give three such rows.
                info!!.appendCustomIndex(oldSectionIndex, -4)
            }

            override fun onGenerateCustomIndexBeforeSectionList(
                info: IndexGenerationInfo?,
                oldSectionList: List<a<StateItem, ItemTriple>>?
            ) {
                info!!.appendWholeListCustomIndex(-1)
            }

            override fun areCustomContentsTheSame(
                oldSection: a<StateItem, ItemTriple>?,
                oldSectionIndex: Int,
                newSection: a<StateItem, ItemTriple>?,
                newSectionIndex: Int
            ): Boolean {
                // Returning false reports every custom row (-1, -2 and each -4) as changed on
                // every diff.
                return false
            }
        }
    }
}
