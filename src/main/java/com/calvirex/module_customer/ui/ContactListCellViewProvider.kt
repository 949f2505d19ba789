/*
 * Maps every data value to cell type 0, so the contact list uses one cell layout.
 */
package com.calvirex.module_customer.ui

import app.storage.RecyclerHelper.LayoutTypeResolver

object ContactListCellViewProvider : LayoutTypeResolver {
    override fun setMultiCellView(data: Int): Int {
        return 0
    }
}
