/*
 * Pull-up load-more handler: it closes the load-more indicator after 200 ms, moves the fragment's
 * page number forward by one and asks the presenter for the list again.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.ui.fragment.OrderListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * 加载更多
 */
class OrderLoadMoreListener(private val fragment: OrderListFragment,
                                     private val presenter: OrderListPresenter) : OnLoadMoreListener {
    /**
     * 上拉加载回调
     */
    override fun onLoadMore(it: RefreshLayout) {
        (it as SmartRefreshLayout).finishLoadMore(200)
        // Example: page 3 becomes 4 before the request is made.
        fragment.pageNumber+= 1
        presenter.requestOrderList(true)
    }
}
