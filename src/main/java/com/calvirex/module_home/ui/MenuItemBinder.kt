/*
 * Menu item binder that takes the bean at the adapter position from the shared list and passes it,
 * with the fragment held by its MenuBinderFactory, to HomeFragment.bindUsuallyItem, which fills
 * the usual-style cell.
 */
package com.calvirex.module_home.ui

import android.view.View
import app.storage.RecyclerHelper
import com.calvirex.module_base.bean.PermissionBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class MenuItemBinder(
    private val items: ArrayList<PermissionBean>,
    val view: View,
    val factory: MenuBinderFactory,
    bean: PermissionBean,
) :
    RecyclerHelper.ItemBinder {
    override fun bind(holder: EasyRVHolder, position: Int) {
        val itemBean = items[position]

        HomeFragment.bindUsuallyItem(factory.fragment,position, holder, itemBean)
    }
}
