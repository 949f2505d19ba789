/*
 * Picks each row's layout type from the fragment's selected status, not from its position: 1 for
 * approval status codes, otherwise 0.
 */
package com.calvirex.module_order.mvp.presenter

import app.config2.AppConfig
import app.storage.RecyclerHelper
import com.calvirex.module_order.ui.fragment.OrderListFragment

/**
 * 单、多布局解析类
 */
class OrderLayoutTypeResolver(private val fragment: OrderListFragment) : RecyclerHelper.LayoutTypeResolver  {
    override fun setMultiCellView(position: Int): Int {
        // 多布局只在审批状态下使用
        return if (AppConfig.approvalStatusCodes.contains(fragment.selectedStatus)) 1 else 0
    }
}
