/*
 * Pull-down refresh handler: it ends the refresh indicator after a 200 ms delay, resets the
 * fragment to page one and asks the presenter for the list again, whereas OrderLoadMoreListener
 * increments the page.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.ui.fragment.OrderListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 刷新
 */
internal class OrderRefreshListener(private val fragment: OrderListFragment,
                                    private val presenter: OrderListPresenter) : OnRefreshListener {
    /**
     * 下拉刷新回调
     */
    override fun onRefresh(it: RefreshLayout) {
        (it as SmartRefreshLayout).finishRefresh(200)
        fragment.pageNumber = 1
        presenter.requestOrderList(true)
    }
}
