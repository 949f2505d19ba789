/*
 * Maps every view type to 0, giving the arrival list one cell type.
 */
package com.calvirex.module_order.ui.list

import app.storage.RecyclerHelper

object ArrivalViewTypeResolver : RecyclerHelper.LayoutTypeResolver {
    override fun setMultiCellView(viewType: Int): Int = 0
}
