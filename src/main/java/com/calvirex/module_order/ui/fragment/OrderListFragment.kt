/*
 * Shows a paged list of OrderListBean rows on top of BaseListFragment. The presenter reads query
 * parameters back through the getter overrides and hands the rows to getOrderList. Four Observer
 * fields react to events by resetting to page 1, updating totalCount or showing a retry state.
 * initEventListener is called in onCreate and removeEventObserver in onDestroyView, so those event
 * hooks span the time between creation and view teardown.
 */
package com.calvirex.module_order.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.fragment.PagedFragmentFactory
import app.storage.RecyclerHelper
import com.calvirex.module_base.base.BaseListFragment
import com.calvirex.module_base.bean.OrderListBean
import com.calvirex.module_base.bean.OrderListConfig
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderListContract
import com.calvirex.module_order.mvp.presenter.OrderListPresenter
import com.sankuai.waimai.router.annotation.RouterService
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@RouterService
class OrderListFragment : BaseListFragment<OrderListContract.View, OrderListPresenter, OrderListBean>(), PagedFragmentFactory, OrderListContract.View {
    /**
     * Written by totalCountObserver. Loading more stays enabled only while mList holds fewer rows
     * than this.
     */
    var totalCount: Int = 0
    var selectedStatus: Int = 0
        @JvmName("selectedStatus") get
    /**
     * getOrderList treats 1 as the first page and clears the list for it.
     */
    var pageNumber = 1
        @JvmName("pageNumber") get
    lateinit var mRVUtils: RecyclerHelper

    override fun getLayoutId(): Int = R.layout.fragment_order_list

    override fun showError(errMsg: String?) {
        errMsg.showToast()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.initEventListener()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView(view: View) {
        selectedStatus = arguments?.getInt("BUNDLE_LIST_TYPE_KEY") ?: 0
        presenter?.initOrderListLayout()
        // A fragment created without arguments, such as the one OrderFragment adds, makes no
        // request here.
        if (arguments != null) {
            presenter?.requestOrderList(true)
        }
    }

    override fun getSelectedStatus(): Int = selectedStatus

    override fun getPageNumber(): Int = pageNumber

    override fun getKeyWord(): String = ""

    override fun getDateStart(): String = OrderListConfig.dateStart

    override fun getDateEnd(): String = OrderListConfig.dateEnd

    /**
     * Example: status 20 gives 1, and status 0 gives 2.
     */
    override fun getListType() = when (selectedStatus) {
        13, 17, 18, 35, 36 -> 1
        20, 21, 22 -> 1
        else -> 2
    }

    override fun getListStatus(): String {
        // The value "-99" is sent as an empty string, and any other value is passed through
        // unchanged.
        return if (OrderListConfig.showOrderStatus != "-99") {
            OrderListConfig.showOrderStatus
        } else ""
    }

    override fun getOrderType(): Int? = OrderListConfig.orderType

    override fun getOrderList(orderList: ArrayList<OrderListBean>?) {
        // Page 1 replaces the list and scrolls back to the top, while later pages append to it. A
        // null result adds no rows.
        if (pageNumber == 1) {
            mList.clear()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        }

        orderList?.apply {
            mList.addAll(this)
        }

        // The no-data state appears only when the first page comes back empty.
        if (pageNumber == 1 && mList.isEmpty()) {
            requireView().findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_NO_DATA)
        } else {
            requireView().findViewById<EmptyLayout>(R.id.empty_view).decrementRetryCount()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        // Example: with 20 rows shown and totalCount 45, loading more stays enabled.
        requireView()
            .findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMore(mList.size < totalCount)
    }

    override fun onDestroyView() {
        presenter?.removeEventObserver()
        super.onDestroyView()
    }

    override fun createFragment(position: Int): Fragment = OrderListFragment().apply {
        arguments = bundleOf("BUNDLE_LIST_TYPE_KEY" to position)
    }

    override fun entryInSuccess(responseInfo: String?) {
        presenter?.requestOrderList(true)
    }

    override fun canelingSuccess(responseInfo: String, pos: Int) {
        mRVUtils.run {
            adapter.remove(pos)
            adapter.notifyItemRangeRemoved(pos, 1)
        }
    }

    /**
     * The event value becomes the new status, and the list restarts from page 1.
     */
    val listTypeObserver = Observer<Int> { listType ->
        pageNumber = 1
        selectedStatus = listType
        presenter?.requestOrderList(true)
    }

    val refreshObserver = Observer<Int> {
        pageNumber = 1
        presenter?.requestOrderList(true)
    }

    val totalCountObserver = Observer<Int> { totalCount ->
        this.totalCount = totalCount
        // This compares against the new count at once, so loading more can switch off without
        // waiting for another page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMore(mList.size < totalCount)
    }

    val errorRetryObserver: Observer<Int> = Observer<Int> {
        // The connect-failed state and its retry hook are set only when the hosting activity is
        // not covered by another activity. Retry requests page data again with true.
        if (!requireBaseActivity().isCoveredByAnotherActivity()) {
            requireView().findViewById<EmptyLayout>(R.id.empty_view).apply {
                setErrorType(EmptyLayout.STATE_connect_failed)
                setRetryListener { presenter?.requestOrderList(true) }
            }
        }
    }

    /** 重试请求时持有的页面 */
    class OrderListHolder(val fragment: OrderListFragment)
}
