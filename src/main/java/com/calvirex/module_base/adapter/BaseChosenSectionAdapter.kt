/*
 * Supplies a sticky-section list adapter whose header and item rows are inflated from layout ids
 * held in two mutable fields, with -1 meaning no layout. Its diff callback adds custom indices to
 * the generated list. -1 and -2 wrap the whole list. -3 and -4 frame a section's items depending
 * on that section's load flags. getCustomItemViewType, which CommonChoseAdapter overrides, turns
 * these indices into view types.
 */
package com.calvirex.module_base.adapter

import app.format.UiHelper
import app.model.ItemTriple
import app.model.StateItem
import com.qmuiteam.qmui.widget.section.QMUISection as a
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUISectionDiffCallback

open class BaseChosenSectionAdapter : QMUIDefaultStickySectionAdapter<StateItem, ItemTriple>, UiHelper {

    /**
     * The fields are only read when a view holder is created, so a value assigned after
     * construction affects only holders created afterwards.
     */
    var itemViewResId = -1
    /**
     * With both ids left at -1, every header and item row is a bare View.
     */
    var headerResId = -1

    /**
     * The no-arg form leaves both ids at -1 until a caller assigns them.
     */
    constructor() : super()

    constructor(itemViewResId: Int) : super() {
        this.itemViewResId = itemViewResId
    }

    constructor(itemViewResId: Int, headerResId: Int) : super() {
        this.itemViewResId = itemViewResId
        this.headerResId = headerResId
    }

    /**
     * Example: with itemViewResId = L and headerResId = -1, headers inflate L; with headerResId =
     * H, they inflate H.
     */
    override fun onCreateSectionHeaderViewHolder(viewGroup: ViewGroup): QMUIStickySectionAdapter.ViewHolder =
        QMUIStickySectionAdapter.ViewHolder(inflateOrEmpty(viewGroup, if (headerResId == -1) itemViewResId else headerResId))

    override fun onCreateSectionItemViewHolder(viewGroup: ViewGroup): QMUIStickySectionAdapter.ViewHolder =
        QMUIStickySectionAdapter.ViewHolder(inflateOrEmpty(viewGroup, itemViewResId))

    // Without a layout (-1) the row is an empty view; a header without its own layout uses the item layout.
    private fun inflateOrEmpty(viewGroup: ViewGroup, layoutId: Int): View =
        if (layoutId == -1) View(viewGroup.context)
        else LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)

    /**
     * Returns a new callback object on every call, so each diff between an old and a new section
     * list gets its own index generation.
     */
    override fun createDiffCallback(
        oldSectionList: List<a<StateItem, ItemTriple>>?,
        newSectionList: List<a<StateItem, ItemTriple>>?,
    ): QMUISectionDiffCallback<StateItem, ItemTriple>? {
        return object : QMUISectionDiffCallback<StateItem, ItemTriple>(
            oldSectionList,
            newSectionList
        ) {
            /**
             * Example: a section with isExistBeforeDataToLoad false and isExistAfterDataToLoad
             * true gets -3 before its items and nothing after them.
             */
            override fun onGenerateCustomIndexAfterItemList(
                generationInfo: IndexGenerationInfo,
                section: a<StateItem, ItemTriple>,
                oldSectionIndex: Int,
            ) {
                // -4 is added only for sections with no data left to load after them; the subclass maps it to
                // view type 4.
                if (!section.isExistAfterDataToLoad) {
                    generationInfo.appendCustomIndex(oldSectionIndex, -4)
                }
            }

            override fun onGenerateCustomIndexBeforeItemList(
                generationInfo: IndexGenerationInfo,
                section: a<StateItem, ItemTriple>,
                oldSectionIndex: Int,
            ) {
                // Same rule with the data before them and index -3, which maps to view type 3.
                if (!section.isExistBeforeDataToLoad) {
                    generationInfo.appendCustomIndex(oldSectionIndex, -3)
                }
            }

            override fun onGenerateCustomIndexAfterSectionList(
                info: IndexGenerationInfo?,
                oldSectionList: List<a<StateItem, ItemTriple>>?,
            ) {
                // -2 is appended once after all sections, whatever their load state; the non-null
                // assertion throws if info arrives null.
                info!!.appendWholeListCustomIndex(-2)
            }

            override fun onGenerateCustomIndexBeforeSectionList(
                info: IndexGenerationInfo?,
                oldSectionList: List<a<StateItem, ItemTriple>>?,
            ) {
                // -1 likewise heads the whole list exactly once.
                info!!.appendWholeListCustomIndex(-1)
            }

            override fun areCustomContentsTheSame(
                oldSection: a<StateItem, ItemTriple>?,
                oldSectionIndex: Int,
                newSection: a<StateItem, ItemTriple>?,
                newSectionIndex: Int,
            ): Boolean {
                // Returning true reports every custom row as unchanged between the old and new
                // lists, so content comparison never marks them changed.
                return true
            }
        }
    }

}
