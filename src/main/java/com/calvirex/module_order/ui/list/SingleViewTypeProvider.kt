/*
 * Reports view type 0 for every position, so the list uses a single layout, and one shared
 * instance is reused.
 */
package com.calvirex.module_order.ui.list

import app.storage.RecyclerHelper

class SingleViewTypeProvider : RecyclerHelper.LayoutTypeResolver {
    override fun setMultiCellView(position: Int): Int = 0

    companion object {
        val instance = SingleViewTypeProvider()
    }
}
