/*
 * Lists completion records for one order on top of CommonRecyclerViewActivity, which supplies
 * mList, rvUtils, the empty layout and the refresh-layout hook. Records load through the presenter
 * from loadData, pull-to-refresh and the error retry, and getCompleteRecords then refills mList in
 * place. Each row shows an audit state chosen by status and a submit time. Tapping a row opens the
 * /record_detail route with the order and project ids.
 */
package com.calvirex.module_order.ui.list

import com.calvirex.module_base.views.EmptyLayout
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.storage.DebouncedClickListener
import com.calvirex.module_base.bean.ItemConfig
import com.calvirex.module_base.bean.ListRecordBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.CompleteRecordContract
import com.calvirex.module_order.mvp.presenter.CompleteRecordPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.toSDF

/**
 * 完工记录查询界面
 */
class CompleteRecordActivity : CommonRecyclerViewActivity<CompleteRecordContract.View, CompleteRecordPresenter, ListRecordBean>(), CompleteRecordContract.View {

    /**
     * Read once from the launching intent and handed to the presenter through getOrderId.
     */
    private val orderIdLazy = lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() }


    override fun initView(rootView: View) {
        super.initView(rootView)
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, Observer {
            // An error event valued 1 is skipped only while another activity covers this one; in
            // every other case the connection-failed state is shown, with a retry that re-requests
            // the records.
            if (isCoveredByAnotherActivity() && it == 1) return@Observer
            getEmptyLayout().setErrorType(EmptyLayout.STATE_connect_failed)
            getEmptyLayout().setRetryListener { presenter?.requestCompleteRecords() }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val itemView = holder.itemView
        val record = mList[pos]
        // Status 2 and status 0 each get their own label and dot; any other value, unknown codes
        // included, falls to the third label.
        when (record.status) {
            2 -> {
                itemView.findViewById<TextView>(R.id.tv_audit_value).run {
                    text = "审核驳回"
                    setCompoundDrawableStart(R.drawable.dot_ff2222_6pt)
                }
            }
            0 -> {
                itemView.findViewById<TextView>(R.id.tv_audit_value).run {
                    text = "审核中"
                    setCompoundDrawableStart(R.drawable.dot_f6ac00_6pt)
                }
            }
            else -> {
                itemView.findViewById<TextView>(R.id.tv_audit_value).run {
                    text = "审核通过"
                    setCompoundDrawableStart(R.drawable.dot_2ec28b_6pt)
                }
            }
        }
        itemView.findViewById<TextView>(R.id.tv_rigth_time).run {
            // A missing createTime gives "-"; otherwise toSDF formats it as yyyy-MM-dd HH:mm with
            // "-" as its fallback, and the submit label is appended in both cases.
            text = "${record.createTime?.let { toSDF(it, "yyyy-MM-dd HH:mm", "-") } ?: "-"} 提交".formatString()
        }
        itemView.setOnClickListener(DebouncedClickListener(200L) {
            // The shared ItemConfig.mListType is set to 2 on every tap, before navigating.
            ItemConfig.mListType = 2
            val bundle = Bundle()
            // The bundle carries both ids under the keys passed with the /record_detail route
            // below.
            bundle.putString("EXTRA_ORDER_ID", record.orderId.toStringFormatWrap())
            bundle.putString("EXTRA_PROJECT_ID", record.projectId.formatString())
            startUriWithParams(this@CompleteRecordActivity, "/record_detail", bundle)
        })
    }

    override fun getItemLayoutId(): Int = R.layout.item_complete_record

    override fun loadData() {
        presenter?.requestCompleteRecords()
    }

    override fun SmartRefreshLayout.initRefreshLayout() {
        setOnRefreshListener { refreshLa ->
            refreshLa.finishRefresh(200)
            presenter?.requestCompleteRecords()
        }
    }

    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        setTitle("完工记录")
    }

    override fun getCompleteRecords(response: ArrayList<ListRecordBean>?) {
        // Refilled in place; a null response leaves the list empty, and the empty layout shows
        // that state.
        mList.clear()
        response?.let { mList.addAll(it) }
        rvUtils.adapter.notifyDataSetChanged()
        getEmptyLayout().setDataList(mList)
        rvUtils.updateData(0, mList)
    }

    override fun getOrderId(): String = orderIdLazy.value

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    /** 重试请求时持有的页面 */
    class CompleteRecordHolder(val activity: CompleteRecordActivity)
}
