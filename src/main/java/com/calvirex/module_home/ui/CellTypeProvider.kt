/*
 * Reports cell type 0 for every position, so all rows share one item layout.
 */
package com.calvirex.module_home.ui

import app.storage.RecyclerHelper

internal object CellTypeProvider : RecyclerHelper.LayoutTypeResolver {
    override fun setMultiCellView(position: Int): Int = 0
}
