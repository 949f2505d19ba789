/*
 * Watches an Int status and, unless the host activity's simple class name is MainActivity, goes
 * back to page one, stores the status and requests the order list again.
 */
package com.calvirex.module_order.mvp.presenter

import androidx.lifecycle.Observer
import com.calvirex.module_order.ui.fragment.OrderListFragment

/**
 * 切换列表状态后重新请求数据
 */
internal class ListTypeObserver<T>(private val fragment: OrderListFragment): Observer<Int> {
    override fun onChanged(integer: Int?) {
        // 宿主为 MainActivity 时不处理
        if (fragment.requireBaseActivity().javaClass.simpleName != "MainActivity") {
            fragment.pageNumber = 1
            fragment.selectedStatus = integer!!
            fragment.presenter?.requestOrderList(true)
        }
    }
}
