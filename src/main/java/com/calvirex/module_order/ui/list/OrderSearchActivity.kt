/*
 * Runs an order search screen. It supplies the keyword, type and status values that the presenter
 * reads, and the presenter calls back into this view with results. A non-empty search stores the
 * keyword and requests the list. getOrderList then replaces the results and switches the empty
 * layout between no-data and hidden. A REQUEST_ERROR event shows a connection-failed state whose
 * retry repeats the request, and pull-to-refresh repeats it too. The presenter binds each row, and
 * the row layout depends on the type code from the launching intent.
 */
package com.calvirex.module_order.ui.list

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.config2.AppConfig
import app.util.dp2px
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toSafeInt

import com.calvirex.module_base.bean.OrderListBean
import com.calvirex.module_base.bean.OrderListConfig
import com.calvirex.module_base.common.CommonSearchActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderListContract
import com.calvirex.module_order.mvp.presenter.OrderListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

import java.util.ArrayList

class OrderSearchActivity :
    CommonSearchActivity<OrderListContract.View, OrderListPresenter, OrderListBean>(),
    OrderListContract.View {

    // Order type handed over by the launching intent
    private val orderTypeLazy = lazy {
        // The code arrives as a string extra and is parsed on first access, once the intent is
        // available. 1 is passed to toSafeInt together with the raw string.
        toSafeInt(intent.getStringExtra(getOrderTypeExtraKey()), 1)
    }

    val orderTypeCode: Int
        get() = orderTypeLazy.value

    /**
     * Read by the presenter through getKeyWord(). An empty search does not reset it, so the last
     * non-empty keyword is kept.
     */
    private var keyWord: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_order_search
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_NO_DATA)

        // The observer is bound to this activity's lifecycle. The Int payload is ignored.
        LiveEventBus
            .get("REQUEST_ERROR", Int::class.java)
            .observe(this, Observer {
                findViewById<EmptyLayout>(R.id.empty_view).run {
                    setErrorType(EmptyLayout.STATE_connect_failed)
                    setRetryListener {
                        presenter?.requestOrderList(false)
                    }
                }
            })

        val divider =
            HorizontalDividerItemDecoration.Builder(getActivity())
                .size(dp2px(10))
                .colorResId(R.color.transparent)
                .build()
        findViewById<RecyclerView>(R.id.rv_search_list)
            .addItemDecoration(divider)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // The indicator is scheduled to close after 200 ms, independent of when the
                    // request finishes.
                    it.finishRefresh(200)
                    presenter?.requestOrderList(false)
                }
            })
    }

    override fun bindItem(holder: EasyRVHolder, position: Int) {
        presenter?.initSearchLayout(holder, position)
    }

    override fun getItemLayoutId(): Int {
        // Type codes listed in approvalStatusCodes use the project row layout.
        return if (AppConfig.approvalStatusCodes.contains(orderTypeCode)) {
            R.layout.item_project_list
        } else {
            R.layout.item_order_list
        }
    }

    override fun onSearch(keyWord: String) {
        // The results are cleared even for an empty keyword. That branch only disables load-more
        // and does not notify the adapter.
        this@OrderSearchActivity.results.clear()

        if (keyWord.isNotEmpty()) {
            this@OrderSearchActivity.keyWord = keyWord
            presenter?.requestOrderList(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setEnableLoadMore(false)
        }
    }

    /**
     * Removes the row at pos from the adapter.
     */
    override fun canelingSuccess(responseInfo: String, pos: Int) {
        mRVUtils.run {
            adapter.remove(pos)
            adapter.notifyItemRemoved(pos)
        }
    }

    override fun entryInSuccess(responseInfo: String?) {
        this@OrderSearchActivity.presenter?.requestOrderList(false)
    }

    override fun getKeyWord(): String = keyWord

    override fun getListType(): Int {
        // For example, code 17 maps to 1 and code 19 maps to 2.
        return when (orderTypeCode) {
            13,
            17,
            18,
            35,
            36,
            20,
            21,
            22 -> 1
            else -> 2
        }
    }

    /**
     * Load-more is re-enabled each time a list arrives.
     */
    override fun getOrderList(orderList: ArrayList<OrderListBean>?) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMore(true)

        this@OrderSearchActivity.results.clear()

        // A null list leaves the results empty, which shows the no-data state.
        orderList?.let { this@OrderSearchActivity.results.addAll(orderList) }

        if (this@OrderSearchActivity.results.isEmpty()) {
            findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_NO_DATA)
        } else {
            findViewById<EmptyLayout>(R.id.empty_view).setErrorType(EmptyLayout.STATE_HIDE_LAYOUT)
        }

        findViewById<RecyclerView>(R.id.rv_search_list)
            .adapter?.notifyDataSetChanged()
    }

    override fun getOrderType(): Int? {
        return OrderListConfig.orderType
    }

    override fun getSelectedStatus(): Int = orderTypeCode

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    /**
     * This screen sends no date range, a page number of 0 and an empty status to the presenter.
     */
    override fun getDateStart(): String = ""

    override fun getDateEnd(): String = ""

    override fun getPageNumber(): Int = 0

    override fun getListStatus(): String = ""

    companion object {

        @JvmStatic
        fun getOrderTypeExtraKey(): String {
            return "EXTRA_ORDER_TYPE"
        }
    }

    /** 重试请求时持有的页面 */
    class OrderSearchHolder(val activity: OrderSearchActivity)
}
