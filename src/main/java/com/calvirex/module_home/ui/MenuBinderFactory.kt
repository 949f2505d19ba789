package com.calvirex.module_home.ui

import app.storage.RecyclerHelper
import com.calvirex.module_base.helper.Permissions
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * Binds each home menu row with the binder its code needs: the quick-function codes (opened by
 * PermissionNavigationAction) get MenuItemBinder, the audit codes VerifyItemBinder.
 */
class MenuBinderFactory(val fragment: HomeFragment) : RecyclerHelper.ItemBinder {

    private val usuallyCodes = listOf(
        Permissions.ACCEPT_ASSIGN_LIST, Permissions.ORDER, Permissions.APP_PROJECT,
        Permissions.COMPETITION_ORDER_LIST, Permissions.PROJECT_ASSIGNMENT_LIST
    ).map { it.code }

    override fun bind(holder: EasyRVHolder, position: Int) {
        val items = fragment.homeMenuItems
        val bean = items[position]
        val binder = if (bean.code in usuallyCodes) MenuItemBinder(items, holder.itemView, this, bean)
        else VerifyItemBinder(items, holder.itemView, this, bean)
        binder.bind(holder, position)
    }
}
