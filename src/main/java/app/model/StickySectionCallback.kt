/*
 * Supplies a QMUI sticky-section adapter callback for sections with StateItem headers and
 * ItemTriple items.
 */
package app.model

import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

/**
 * Every callback is a no-op, and onItemLongClick always returns true.
 */
class StickySectionCallback : QMUIStickySectionAdapter.Callback<StateItem, ItemTriple> {
    /**
     * No data is ever loaded here, so sections never grow through paging.
     */
    override fun loadMore(section: QMUISection<StateItem, ItemTriple>, isSticky: Boolean) {
    }

    override fun onItemLongClick(
        holder: QMUIStickySectionAdapter.ViewHolder,
        positionInDataList: Int
    ): Boolean {
        // Returning true reports the long press as handled.
        return true
    }

    override fun onItemClick(holder: QMUIStickySectionAdapter.ViewHolder, position: Int) {
    }

}
