/*
 * Holds a tab's title and its selected and unselected icon ids, and returns them through the tab
 * interface's getters.
 */
package com.calvirex.module_base.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 底部/顶部 Tab 的标题与选中、未选中图标
 */
class TabEntity(
    var title: String,
    var selectedIcon: Int,
    var unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
