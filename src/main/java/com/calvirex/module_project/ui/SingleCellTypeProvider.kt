/*
 * Resolves every row to view type 0, so lists use one layout.
 */
package com.calvirex.module_project.ui

import app.storage.RecyclerHelper

open class SingleCellTypeProvider : RecyclerHelper.LayoutTypeResolver {
    override fun setMultiCellView(viewType: Int): Int {
        return 0
    }
}
