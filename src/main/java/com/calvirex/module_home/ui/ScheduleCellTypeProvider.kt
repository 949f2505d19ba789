/*
 * Answers RecyclerHelper's setMultiCellView with 0 for every view type, used by the schedule list.
 */
package com.calvirex.module_home.ui

import app.storage.RecyclerHelper

object ScheduleCellTypeProvider : RecyclerHelper.LayoutTypeResolver {
    override fun setMultiCellView(viewType: Int): Int {
        return 0
    }
}
