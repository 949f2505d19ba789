/*
 * Shows a paged list of RushingListBean items whose request endpoint depends on the page type in
 * the fragment arguments, and also serves as its own factory through createFragment. initView
 * resets the filter map before the base setup, then observes four LiveEventBus channels for the
 * view's lifetime: a filter redirect, a total count that toggles load-more, an error code that
 * sets a retry state, and a new filter that rebuilds the map. The presenter reads pageNum and the
 * map through getPageNum and getParamsMap, and returns results through getRushingList or
 * submitSuccess.
 */
package com.calvirex.module_order.ui.competition

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.dialog.DialogHelper
import app.fragment.IndexedFragmentFactory
import order.competition.listener.RushingListClickListener
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap
import com.calvirex.module_base.bean.CompetitionFilterBean
import com.calvirex.module_base.bean.RushingListBean
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.CompetitionOrderListContract
import com.calvirex.module_order.mvp.presenter.CompetitionOrderListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sankuai.waimai.router.annotation.RouterService
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Registered under the key that CompetitionRecordActivity looks up, so the instance obtained from
 * the router acts as the factory that builds the actual list pages.
 */
@RouterService(interfaces = [IndexedFragmentFactory::class], key = ["/competition_order_list"])
class CompetitionOrderListFragment: CommonRecyclerViewFragment<CompetitionOrderListContract.View,CompetitionOrderListPresenter,RushingListBean>(),CompetitionOrderListContract.View, IndexedFragmentFactory{
    /**
     * 0 抢单大厅
     * 1 我的任务
     * 2 抢单记录
     */
    private val pageTypeValue by lazy {
        // Missing arguments fall back to 0, so an instance created without arguments, such as the
        // factory itself, behaves as the first page type.
        arguments?.getInt("BUNDLE_PAGE_TYPE") ?: 0
    }
    var pageNum = 1
        /**
         * The getter is renamed on the JVM so it does not clash with the getPageNum() override
         * below.
         */
        @JvmName("pageNum") get

    fun getPageType() = pageTypeValue
    /**
     * The index becomes the page type; for example createFragment(2) yields a page that getUrl
     * points at the record endpoint.
     */
    override fun createFragment(fragmentIndex: Int): Fragment {
        val fragment = CompetitionOrderListFragment()
        fragment.arguments = Bundle().apply {
            putInt("BUNDLE_PAGE_TYPE",fragmentIndex)
        }
        return fragment
    }

    override fun initView(view: View) {
        // Assigned before the base setup so getParamsMap returns a map from its first call, even
        // before any filter arrives.
        mParamsMap = LinkedHashMap()
        super.initView(view)
        //筛选跳转
        LiveEventBus.get("COMPETITION_FILTER_REDIRECT", Int::class.java).observe(viewLifecycleOwner){
            // Every page of this class observes the same channels, so only a page whose activity
            // is not covered reacts.
            if(!requireBaseActivity().isCoveredByAnotherActivity()) {
                //跳转到筛选页面
                val bean = CompetitionFilterBean()
                // Only keys present in the map are copied back, so the filter screen opens with
                // the filter last applied; keys other than these five are ignored.
                mParamsMap.keys.forEach {
                    when(it) {
                        "systemTypes" -> {
                            bean.systemTypes = toStringFormatWrap(mParamsMap[it])
                        }
                        "maxAmount" -> {
                            bean.maxAmount = toStringFormatWrap(mParamsMap[it])
                        }
                        "provinces" -> {
                            bean.provinces = toStringFormatWrap(mParamsMap[it])
                        }
                        "orderType" -> {
                            bean.orderType = toStringFormatWrap(mParamsMap[it])
                        }
                        "minAmount" -> {
                            bean.minAmount = toStringFormatWrap(mParamsMap[it])
                        }
                    }
                }
                requireBaseActivity().startActivity(Intent(requireBaseActivity(),CompetitionFilterActivity::class.java).putExtra("EXTRA_INFO_BEAN",bean))
            }
        }
        LiveEventBus.get("LIST_TOTAL_COUNT",Int::class.java).observe(viewLifecycleOwner){
            if(!requireBaseActivity().isCoveredByAnotherActivity()) {
                // Load-more stays on while fewer rows are loaded than the reported total: 20 of 45
                // keeps it on, 45 of 45 turns it off.
                requireView().findViewById<SmartRefreshLayout>(com.calvirex.module_base.R.id.refreshLayout).setEnableLoadMore(mList.size < it.toInt())
            }
        }
        LiveEventBus.get("REQUEST_ERROR",Int::class.java).observe(viewLifecycleOwner){
            // Only error code 0 switches the empty view to the connection-failed state; other
            // codes change nothing here.
            if(!requireBaseActivity().isCoveredByAnotherActivity() && it?.toInt() == 0) {
                val emptyLayout = requireView().findViewById<EmptyLayout>(com.calvirex.module_base.R.id.empty_view)
                emptyLayout.setErrorType(EmptyLayout.STATE_connect_failed)
                emptyLayout.setRetryListener(RushingListClickListener(RushingListHolder(this)))

            }
        }
        LiveEventBus.get("COMPETITION_FILTER",CompetitionFilterBean::class.java).observe(viewLifecycleOwner){
            // A fresh map replaces the old one, so filters cleared in the new bean drop out
            // instead of lingering.
            mParamsMap = LinkedHashMap()
            it?.let {
                if(formatString(it.systemTypes).isNotEmpty()) {
                    mParamsMap["systemTypes"] = it.systemTypes
                }
                // maxAmount is stored only together with a non-empty minAmount; a bean with only
                // maxAmount set adds neither.
                if(formatString(it.minAmount).isNotEmpty()) {
                    mParamsMap["minAmount"] = it.minAmount
                    mParamsMap["maxAmount"] = it.maxAmount
                }
                if(formatString(it.orderType).isNotEmpty()) {
                    mParamsMap["orderType"] = it.orderType
                }
                if(formatString(it.provinces).isNotEmpty()) {
                    mParamsMap["provinces"] = it.provinces
                }
                // Resetting to page one makes getRushingList clear the old rows when the filtered
                // result arrives.
                pageNum = 1
                presenter?.requestRushingList()
            }
        }
    }

    private lateinit var mParamsMap: LinkedHashMap<String, Any?>

    /**
     * Shows a confirm popup anchored at the button; cancelling does nothing, confirming passes the
     * action type and project id to the presenter.
     */
    fun showActionDialog(btn: View, tipMsg: String, type: Int, projectId: String) {
        val contentView = View.inflate(btn.context, R.layout.common_tip_dialog,null)
        contentView.findViewById<Button>(R.id.btn_cancel).text = "取消"
        contentView.findViewById<Button>(R.id.btn_save).text = "确定"
        DialogHelper.createConfirmPopup(
            btn.context,
            contentView,
            tipMsg,
            {

            },{
                presenter?.doCompetitionAction(type,projectId)
            }).show(btn)
    }



    /**
     * Picks the toast by action type and then reloads from page one; for example type 3 shows the
     * accepted text, and any type other than 2, 3 or 4 shows the grabbed text.
     */
    override fun submitSuccess(actionType: Int) {
        val toastTip = when(actionType) {
            2 -> "已拒绝"
            3 -> "已接受"
            4 -> "已取消"
            else -> "已抢单"
        }
        showToastDefault(toastTip)
        pageNum = 1
        presenter?.requestRushingList()
    }

    override fun getUrl(): String {
        // Page type 1 uses the assigned-task list, 2 the record list, and every other value,
        // including the default 0, the hall list.
        val url = when(getPageType()) {
            1 -> "api/appProject/acceptAssignList"
            2 -> "api/appProject/rushingRecodList"
            else -> "api/appProject/rushingList"
        }
        return url
    }

    override fun getRushingList(respose: ArrayList<RushingListBean>?) {
        // Page one replaces the rows and later pages append; a null response adds nothing but the
        // adapter is still notified.
        if(getPageNum() == 1) {
            //清空上一次的数据
            mList.clear()
        }
        respose?.let { mList.addAll(it) }
        mRVUtils.adapter.notifyDataSetChanged()

        //列表滑动置顶
        if (getPageNum() == 1) {
            mRVUtils.scrollToIndex(0,mList)
            requireView().findViewById<EmptyLayout>(com.calvirex.module_base.R.id.empty_view).setDataList(mList)
        }
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    override fun getPageNum(): Int {
        return pageNum
    }

    override fun getParamsMap(): LinkedHashMap<String, Any?> {
        return mParamsMap
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** 重试请求时持有的页面 */
    class RushingListHolder(val fragment: CompetitionOrderListFragment)
}
