/*
 * Gives each cell a view type from the type fixed at construction, whatever the position: both 0
 * and 1 map to view type 0, and any other value throws NullPointerException. FIRST_TYPE and
 * SECOND_TYPE are shared instances for those two values.
 */
package com.calvirex.module_home.ui

import app.storage.RecyclerHelper

class MenuViewTypeProvider(private val type: Int) : RecyclerHelper.LayoutTypeResolver {
    override fun setMultiCellView(position: Int): Int {
        return when (type) {
            0 -> 0
            1 -> 0
            else -> throw NullPointerException()
        }
    }

    companion object {
        val FIRST_TYPE = MenuViewTypeProvider(0)
        val SECOND_TYPE = MenuViewTypeProvider(1)
    }
}
