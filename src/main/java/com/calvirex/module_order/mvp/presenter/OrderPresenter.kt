/*
 * Builds the order screen's two full-screen filter popups, one for a date range and one for order
 * status, on the OrderFragment that is this presenter's view. Each init call creates a new
 * PopupMenu, inflates a new layout into the fragment's fields and shows it. A choice is written
 * into the shared OrderListConfig fields (dateStart, dateEnd, showOrderStatus), then 0 is posted
 * on the "ORDER_LIST_FILTER" LiveEventBus channel and the popup is dismissed. The checked item
 * comes from an index field on the fragment (selectedIndex, previousIndex), which the item binders
 * read each time they bind; notifyDataSetChanged makes them bind again.
 */
package com.calvirex.module_order.mvp.presenter

import android.view.View
import android.view.ViewGroup

import app.dialog.DialogHelper
import app.storage.RecyclerHelper
import app.storage.RecyclerHelper.ItemBinder
import app.storage.RecyclerHelper.LayoutTypeResolver
import app.util.AppUtils as DateUtil
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap
import app.util.dp2px as dpToPx
import app.util.onDebouncedClick as setDebouncedClick
import app.storage.DebouncedClickListener
import app.widget.common.layer.popup.PopupMenu

import com.calvirex.module_base.bean.OrderListConfig
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderContract
import com.calvirex.module_order.ui.fragment.OrderFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import kotlinx.android.synthetic.main.dialog_order_date.view.*
import kotlinx.android.synthetic.main.dialog_order_status.view.*
import kotlinx.android.synthetic.main.item_filter_date.view.*
import kotlinx.android.synthetic.main.item_filter_status.view.*

import org.jetbrains.anko.dip

import java.util.Calendar
import java.util.Date
import app.format.color

/**
 * Reads and writes its state only on the fragment, through a cast of view, so both methods throw
 * if the view is not an OrderFragment.
 */
class OrderPresenter : OrderContract.Presenter() {

    override fun initOrderDatePop() {
        (view as OrderFragment).run fragment@{
            // The anchor is used only for its context when the popup is built; the popup is placed
            // through setPosition, not relative to this view.
            val anchor: View = requireView().findViewById(R.id.select_order_date)

            orderDatePopup = PopupMenu(anchor.context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orderDatePopup.apply {
                setPosition(0, this@fragment.dpToPx(240), 0, -this@fragment.dpToPx(100))
                gravity = 4
                marginStart = 0
                marginEnd = 0
                isFocusable = false //不获取焦点
                animationStyle = 1
                backgroundColor = this@fragment.color(this@fragment.mActivity, R.color.color_80000000)
            }

            // Inflated with no parent, so the root is the whole popup content; the click listener
            // set on it at the end dismisses the popup when the root itself is tapped.
            mDialogLayout = View.inflate(mActivity, R.layout.dialog_order_date, null)
            mDialogLayout.run {
                // Reset on every build, so the first preset starts checked whatever dates
                // OrderListConfig already holds.
                selectedIndex = 0
                // Each first value equals the item's list index; the click handler switches on
                // pos, not on this value.
                val mDateItems = arrayListOf(
                        0 to "全部",
                        1 to "今日",
                        2 to "一周内",
                        3 to "三个月内",
                        4 to "半年内",
                        5 to "一年内")
                rv_date_list.addItemDecoration(
                        VerticalDividerItemDecoration.Builder(mActivity)
                                .colorResId(R.color.color_white)
                                .size(dip(13))
                                .build()
                )
                RecyclerHelper(rv_date_list).run {
                    // Four columns for six presets gives a row of four and a row of two.
                    spanCount = 4
                    bindAdapter(mDateItems, ItemBinder { holder, pos ->
                        holder.itemView.run {
                            cb_item_date.apply {
                                text = mDateItems[pos].second
                                // Evaluated at bind time, so after selectedIndex changes, only a
                                // rebind of every item moves the check mark.
                                isChecked = selectedIndex == pos
                            }.setOnClickListener(DebouncedClickListener(200L) {
                                selectedIndex = pos
                                // Custom start and end buttons are cleared below because a preset
                                // replaces any range the user picked by hand.
                                mDialogLayout.rv_date_list.adapter!!.notifyDataSetChanged()
                                //清空开始时间和结束时间
                                mDialogLayout.btn_date_end.run {
                                    text = ""
                                    setBackgroundColor(color(mActivity, R.color.color_f7f8f9))
                                    setTextColor(color(mActivity, R.color.color_657083))
                                }
                                mDialogLayout.btn_date_start.run {
                                    text = ""
                                    setBackgroundColor(color(mActivity, R.color.color_f7f8f9))
                                    setTextColor(color(mActivity, R.color.color_657083))
                                }
                                // Every preset except index 0 ends today; index 0 sets both bounds
                                // to empty strings.
                                when (pos) {
                                    0 -> {
                                        OrderListConfig.dateStart = ""
                                        OrderListConfig.dateEnd = ""
                                    }
                                    1 -> {
                                        OrderListConfig.dateStart = formatDate(Date(), "yyyy-MM-dd")
                                        OrderListConfig.dateEnd = formatDate(Date(), "yyyy-MM-dd")
                                    }
                                    2 -> {
                                        // six days before today
                                        val calendar = Calendar.getInstance()
                                        calendar.time = Date()
                                        // Going back six days, not seven, keeps the range to seven
                                        // calendar days with today included.
                                        calendar.add(Calendar.DATE, -6)
                                        OrderListConfig.dateStart = formatDate(calendar.time, "yyyy-MM-dd")
                                        OrderListConfig.dateEnd = formatDate(Date(), "yyyy-MM-dd")
                                    }
                                    3 -> {
                                        // Start dates for presets 3, 4 and 5 come from
                                        // DateUtil.getDayOfBeforeMonth with 3, 6 and 12 months.
                                        OrderListConfig.dateStart = formatDate(DateUtil.getDayOfBeforeMonth(3, Date()), "yyyy-MM-dd")
                                        OrderListConfig.dateEnd = formatDate(Date(), "yyyy-MM-dd")
                                    }
                                    4 -> {
                                        OrderListConfig.dateStart = formatDate(DateUtil.getDayOfBeforeMonth(6, Date()), "yyyy-MM-dd")
                                        OrderListConfig.dateEnd = formatDate(Date(), "yyyy-MM-dd")
                                    }
                                    5 -> {
                                        OrderListConfig.dateStart = formatDate(DateUtil.getDayOfBeforeMonth(12, Date()), "yyyy-MM-dd")
                                        OrderListConfig.dateEnd = formatDate(Date(), "yyyy-MM-dd")
                                    }
                                }
                                // The posted value is always 0; the chosen range goes through
                                // OrderListConfig, not through the event payload.
                                LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
                                orderDatePopup.dismiss()

                            })
                        }
                    }, LayoutTypeResolver { 0 }, R.layout.item_filter_date)
                }
                // Start-date picker. Both bounds are zero-padded yyyy-MM-dd strings, so comparing
                // them as strings matches date order: month 09 sorts before month 10.
                btn_date_start.setDebouncedClick {
                    val pickerView = DialogHelper.createTimePicker(it.context, { date, _ ->
                        val endDate = this@fragment.toStringFormatWrap(btn_date_end.text)
                        if (endDate.isNotEmpty()
                                && endDate < formatDate(date, "yyyy-MM-dd")) {
                            this@fragment.showToastDefault("开始日期不能大于结束日期")
                            // A rejected pick returns before any change, so the button text and
                            // OrderListConfig keep their old start.
                            return@createTimePicker
                        }
                        mDialogLayout.btn_date_start.let {
                            it.setBackgroundColor(color(mActivity, R.color.color_deeaff))
                            it.setTextColor(color(mActivity, R.color.color_2f79f5))
                        }
                        btn_date_start.text = formatDate(date, "yyyy-MM-dd")
                        // The config start is updated at once, but the event is posted and the
                        // popup closed only when the end button also has text; otherwise the popup
                        // waits for the other bound.
                        OrderListConfig.dateStart = formatDate(date, "yyyy-MM-dd")
                        if(this@fragment.toStringFormatWrap(btn_date_end.text).isNotEmpty()
                                &&this@fragment.toStringFormatWrap(btn_date_start.text).isNotEmpty()){
                            orderDatePopup.dismiss()
                            OrderListConfig.dateStart = formatDate(date, "yyyy-MM-dd")
                            LiveEventBus.get("ORDER_LIST_FILTER",Int::class.java).post(0)
                        }
                        //清空选中的筛选框
                        if (selectedIndex != -1) {
                            selectedIndex = -1
                            mDialogLayout.rv_date_list.adapter!!.notifyDataSetChanged()
                        }
                    }, booleanArrayOf(true, true, true, false, false, false), it, "开始时间", orderDatePopup.rootView() as ViewGroup )
                    pickerView!!.show()
                }
                // The layout is freshly inflated, so this clears end text only when the config has
                // no end date.
                if (OrderListConfig.dateEnd.isEmpty()) {
                    mDialogLayout.btn_date_end.text = ""
                }
                btn_date_end.setDebouncedClick {
                   // End-date picker, the mirror of the start picker: it rejects an end that sorts
                   // before the current start text.
                   val temp= DialogHelper.createTimePicker(mActivity, { date, _ ->
                        val startDate = this@fragment.toStringFormatWrap(btn_date_start.text)
                        if (startDate.isNotEmpty()
                                && startDate > formatDate(date, "yyyy-MM-dd")) {
                            this@fragment.showToastDefault("结束日期不能小于开始日期")
                            return@createTimePicker
                        }
                        mDialogLayout.btn_date_end.let {
                            it.setBackgroundColor(color(mActivity, R.color.color_deeaff))
                            it.setTextColor(color(mActivity, R.color.color_2f79f5))
                        }
                        btn_date_end.text = formatDate(date, "yyyy-MM-dd")
                        OrderListConfig.dateEnd = formatDate(date, "yyyy-MM-dd")
                        // Here both button texts are checked directly for emptiness, not through
                        // toStringFormatWrap as in the start picker.
                        if (!btn_date_end.text.isNullOrEmpty()
                                && !btn_date_start.text.isNullOrEmpty()) {
                            orderDatePopup.dismiss()
                            OrderListConfig.dateEnd = formatDate(date, "yyyy-MM-dd")
                            LiveEventBus.get("ORDER_LIST_FILTER",Int::class.java).post(0)
                        }
                        //清空选中的筛选框
                        if (selectedIndex != -1) {
                            selectedIndex = -1
                            mDialogLayout.rv_date_list.adapter!!.notifyDataSetChanged()

                        }
                    }, booleanArrayOf(true, true, true, false, false, false), it, "结束时间", orderDatePopup.rootView() as ViewGroup )
                    temp!!.show()
                }
                val listener = DebouncedClickListener(200L) { orderDatePopup.dismiss() }
                setOnClickListener(listener)

            }

            // Content is set only after every listener is attached, just before the popup is
            // shown.
            orderDatePopup.contentView = mDialogLayout
            orderDatePopup.showPopup(false)

        }
    }


    /**
     * Status filter popup; like the date popup, it is rebuilt in full on each call.
     */
    override fun initOrderStatusPop() {
        (view as OrderFragment).run fragment@{
            orderStatusPopup = PopupMenu(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orderStatusPopup.apply {
                setPosition(0, this@fragment.dpToPx(240), 0,
                        -this@fragment.dpToPx(100))
                gravity = 4
                marginStart = 0
                marginEnd = 0
                isFocusable = false //不获取焦点
                animationStyle = 1
                backgroundColor = this@fragment.color(this@fragment.mActivity, R.color.color_80000000)
            }
            // The list depends on orderTypeValue; each pair holds a label and a value string, and
            // "-99" is always the last entry.
            val mStatusItems = if (orderTypeValue == 102) {
                //102是项目
                arrayListOf(
                        "待抢单" to "1",
                        "抢单中" to "2",
                        "指派中" to "3",
                        "指派且抢单" to "4",
                        "待进场" to "5",
                        "进行中" to "6",
                        "已完工" to "7",
                        "全部" to "-99")
            } else {
                arrayListOf(
                        "待提交" to "1",
                        "等待报价" to "2",
                        "修改报价" to "3",
                        "待发送到客户" to "4",
                        "待确认" to "5",
                        "待支付预付款" to "6",
                        "待指派" to "7",
                        "待接受指派" to "8",
                        "待进场" to "9",
                        "进行中" to "10",
                        "已完成" to "11",
                        "待退款" to "12",
                        "已退款" to "13",
                        "全部" to "-99")
            }

            // Both indices point at the last ("-99") entry: 7 for the eight-item list, 13 for the
            // fourteen-item one. So every build shows that entry checked, whatever
            // OrderListConfig.showOrderStatus holds.
            lastOrderType = mStatusItems.lastIndex
            previousIndex = mStatusItems.lastIndex

            // rv_status_list is looked up by id on the inflated view, so whichever layout is
            // chosen must contain a view with that id.
            val layout = if (orderTypeValue == 102) R.layout.dialog_project_status else R.layout.dialog_order_status
            mStatusDialogLayout = View.inflate(mActivity, layout, null)
            mStatusDialogLayout.run {
                RecyclerHelper(rv_status_list).run {
                    // Three columns: eight items make three rows, fourteen make five.
                    spanCount = 3
                    bindAdapter(mStatusItems, ItemBinder { holder, pos ->
                        val statusItem = mStatusItems[pos]
                        holder.itemView.run {
                            cb_status_item.run {
                                text = statusItem.first
                                isChecked = previousIndex == pos
                                // Order matters: the index is set before the adapter rebinds so
                                // the new item shows checked, and the config is set before the
                                // event is posted.
                                setOnClickListener(DebouncedClickListener(200L) {
                                    previousIndex = pos
                                    // The item's value string is turned into the stored status by
                                    // the fragment's toValueFormatWrap.
                                    OrderListConfig.showOrderStatus = this@fragment.toValueFormatWrap(statusItem.second)
                                    mStatusDialogLayout.rv_status_list.adapter!!.notifyDataSetChanged()
                                    LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
                                    orderStatusPopup.dismiss()
                                })
                            }
                        }
                    }, LayoutTypeResolver { 0 }, R.layout.item_filter_status)
                }
                // Tapping the root closes the popup and leaves the status filter unchanged.
                setOnClickListener(DebouncedClickListener(200L) {
                    orderStatusPopup.dismiss()
                })
            }

            orderStatusPopup.contentView = mStatusDialogLayout
            orderStatusPopup.showPopup(true)

        }
    }
}
