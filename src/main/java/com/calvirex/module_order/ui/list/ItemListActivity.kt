/*
 * Lists daily reports for one order, grouped into one section per creation date in a QMUI
 * sticky-section adapter. The project and order ids come from the intent and are exposed through
 * the getProjectId and getOrderId overrides. The presenter requests the list on create and again
 * whenever a "REFRESH_DATA_LIST" event arrives. getDailyList rebuilds the shared items list and
 * pushes it to the empty view and the adapter.
 */
package com.calvirex.module_order.ui.list

import android.os.Bundle
import com.qmuiteam.qmui.widget.section.QMUISection
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import app.model.ItemTriple
import app.model.StateItem

import b.l.a.S
import com.qmuiteam.qmui.kotlin.throttleClick

import com.calvirex.module_base.base.BaseActivity
import com.calvirex.module_base.bean.DailyBean
import com.calvirex.module_base.bean.DailyListInfoBean
import com.calvirex.module_base.bean.ItemConfig
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.adapter.ItemListAdapter
import com.calvirex.module_order.mvp.contract.ItemListContract
import com.calvirex.module_order.mvp.presenter.ItemListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

class ItemListActivity : CommonChosenActivity<ItemListContract.View, ItemListPresenter, DailyBean>(), ItemListContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_item_list
    }

    /**
     * A missing extra is passed through formatString, the same as a present one.
     */
    private val projectIdLazy by lazy { intent.getStringExtra("EXTRA_PROJECT_ID").formatString() }
    override fun getProjectId(): String {
        return projectIdLazy
    }

    private val orderIdLazy by lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() }
    override fun getOrderId(): String {
        return orderIdLazy
    }

    private val dataTypeLazy by lazy { intent.getIntExtra("EXTRA_DATA_TYPE", 0) }

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("日报记录")
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(throttleClick(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        // 右侧编辑/添加按钮
        if (dataTypeLazy == 0) {
            val addBtn = View.inflate(activity, R.layout.view_right_add, null) as QMUIRoundButton
            // The tap opens the "/submit_form" route with a bundle carrying the page type and both
            // ids. The route is started through the top bar's context, cast to BaseActivity.
            addBtn.setOnClickListener(throttleClick(200L) {
                // 日报新增
                val bundle = Bundle()
                bundle.putInt("EXTRA_PAGE_TYPE", 15)
                bundle.putString("EXTRA_ORDER_ID", orderIdLazy)
                bundle.putString("EXTRA_PROJECT_ID", projectIdLazy).printLog()
                (topBar.context as BaseActivity).startUriWithParams(topBar.context, "/submit_form", bundle)
            })
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The button is centred vertically in the top bar and placed after the top bar's own
            // setup.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams.marginEnd = topBar.context.S(16)
            topBar.addRightView(addBtn, R.id.iv_right_edit, layoutParams)
        }
        super.initView(rootView)
        // Tied to this activity's lifecycle. The posted Int is ignored, and any event simply
        // reloads the list.
        LiveEventBus.get("REFRESH_DATA_LIST", Int::class.java).observe(this, {
            presenter?.requestDailyList()
        })

        // Hands the adapter the shared items list right after the base initView has run, before
        // any response has arrived.
        sectionAdapter!!.setData(items, true)
    }

    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> {
        return ItemListAdapter(R.layout.item_daily_list, R.layout.header_daily_list)
    }

    /**
     * Child names restart at "item 0" in each section, and the DailyBean rides as the triple's
     * last field. isExistAfterDataToLoad set to false marks the section as complete.
     */
    fun buildSection(headerText: String, isSticky: Boolean, list: List<DailyBean>): QMUISection<StateItem, ItemTriple> {
        val header = StateItem(headerText)
        val children = ArrayList<ItemTriple>()
        for (i in list.indices) {
            children.add(ItemTriple("item $i", "", "", list[i]))
        }
        val section = QMUISection(header, children, isSticky)
        section.isExistAfterDataToLoad = false
        return section
    }

    /**
     * Rebuilds from scratch. Two date entries holding 3 reports and 1 report give two non-sticky
     * sections: children "item 0" to "item 2", then "item 0". A null response leaves items empty.
     */
    override fun getDailyList(responseInfo: ArrayList<DailyListInfoBean>?) {
        items.clear()
        responseInfo?.forEach {
            val creatDate = it.creatDate.formatString()
            // A date with a null dailyList still gets a header with no children.
            val section = buildSection(creatDate, false, it.dailyList.orEmpty())
            items.add(section)
        }
        findViewById<EmptyLayout>(R.id.empty_view).setDataList(items)
        sectionAdapter?.setData(items, true)
        sectionAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first load happens here. Later reloads come only from the refresh event.
        presenter?.requestDailyList()
    }

    override fun showError(errMsg: String?) {
        // A null message shows nothing.
        errMsg?.let {
            it.showToastDefault()
        }
    }

    override fun onDestroy() {
        // Clears the shared list type when the screen closes, so the value does not carry over to
        // the next screen that reads ItemConfig.
        ItemConfig.mListType = null
        super.onDestroy()
    }
}
