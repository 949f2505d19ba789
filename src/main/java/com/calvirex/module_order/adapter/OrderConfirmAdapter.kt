/*
 * Binds sticky sections for an order confirmation list: headers show the section header's name,
 * while item rows are left exactly as inflated. Custom codes -1 to -4 map to view types 1 to 4.
 * Type 2 inflates a bottom-space layout and every other type gets an empty View.
 */
package com.calvirex.module_order.adapter

import android.view.View
import com.qmuiteam.qmui.widget.section.QMUISection
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.model.ItemTriple
import app.model.StateItem
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_order.R
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

class OrderConfirmAdapter(
    @LayoutRes itemViewResId: Int,
    @LayoutRes headerResId: Int
) : BaseChosenSectionAdapter(itemViewResId, headerResId) {

    override fun onBindSectionHeader(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>
    ) {
        holder.itemView.findViewById<TextView>(R.id.tv_model_name).text =
            section.header.name
    }

    override fun onBindSectionItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>,
        itemIndex: Int
    ) {
        // No data is bound here, so each row shows only what its layout declares.
        holder.itemView.apply {

        }
    }

    override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, viewType: Int): QMUIStickySectionAdapter.ViewHolder {
        return when (viewType) {
            // Type 2 is what getCustomItemViewType returns for code -2.
            2 -> ViewHolder(View.inflate(viewGroup.context, R.layout.layout_space_bottom, null))
            else -> ViewHolder(View(viewGroup.context))
        }
    }

    /**
     * For example, -2 gives 2 and 0 gives -1.
     */
    override fun getCustomItemViewType(viewType: Int, sectionIndex: Int): Int {
        return when (viewType) {
            -1 -> 1
            -2 -> 2
            -3 -> 3
            -4 -> 4
            else -> -1
        }
    }
}
