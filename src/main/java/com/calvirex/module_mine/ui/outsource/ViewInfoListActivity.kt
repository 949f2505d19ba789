/*
 * Shows a read-only list of the names carried by a MultiChoseBean passed in through the launch
 * intent. start() packs the bean as a serializable extra and infoBean reads it back on first use.
 * loadData copies its itemList into the base class's list and refreshes the adapter, and bindItem
 * writes each entry's name into one TextView.
 */
package com.calvirex.module_mine.ui.outsource

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.ViewInfoListContract
import com.calvirex.module_mine.mvp.presenter.ViewInfoListPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 外委信息清单
 */

class ViewInfoListActivity : CommonRecyclerViewActivity<ViewInfoListContract.View, ViewInfoListPresenter, ChoseItemBean>(),
    ViewInfoListContract.View {

    companion object {

        @JvmStatic
        fun start(ctx: Context, infoBean: MultiChoseBean) {
            ctx.startActivity(Intent(ctx, ViewInfoListActivity::class.java)
                .putExtra("EXTRA_INFO_BEAN", infoBean))
        }

    }

    private val infoBean by lazy {
        // The safe cast turns a missing extra, or one of another type, into null instead of a
        // crash; the key must match the one used in start().
        intent.getSerializableExtra("EXTRA_INFO_BEAN") as? MultiChoseBean
    }

    override fun getItemLayoutId() = R.layout.item_view_info

    override fun bindItem(holder: EasyRVHolder, position: Int) {
        with(getList()[position]) {
            holder.itemView.findViewById<TextView>(R.id.tv_item_value).text = this.name
        }
    }

    override fun loadData() {
        if (infoBean != null) {
            // A null itemList adds nothing, so the list stays empty but the adapter is still
            // refreshed.
            getList().addAll(infoBean?.itemList ?: ArrayList())
            rvUtils.adapter.notifyDataSetChanged()
        } else {
            // Without a bean, the empty layout is given the unfilled list.
            findViewById<EmptyLayout>(com.calvirex.module_base.R.id.empty_view).setDataList(getList())
        }
    }

    override fun setupTopBar(topBar: QMUITopBar) {
        topBar.setTitle("查看")
    }

    override fun showError(errMsg: String?) {
        errMsg.showToast()
    }
}
