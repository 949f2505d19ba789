/*
 * Resolves every view type to layout 0, for lists with a single item type.
 */
package app.customer.callbacks

import app.storage.RecyclerHelper

/**
 * 单一类型 RecyclerView 的默认布局提供者
 */
object NoMultiCellProvider : RecyclerHelper.LayoutTypeResolver {
    override fun setMultiCellView(itemViewType: Int): Int = 0
}
