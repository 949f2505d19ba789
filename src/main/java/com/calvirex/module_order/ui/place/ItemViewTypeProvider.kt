package com.calvirex.module_order.ui.place

import app.storage.RecyclerHelper

// Every item uses the same single view type
object ItemViewTypeProvider :
    RecyclerHelper.LayoutTypeResolver {
    /**
     * Always 0, since only item_model_chosen is supplied as a layout.
     */
    override fun setMultiCellView(position: Int): Int {
        return 0
    }
}
