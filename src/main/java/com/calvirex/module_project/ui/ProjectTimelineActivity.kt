/*
 * Shows a project's timeline of operation records in a list under two tabs, loading the data once
 * through the presenter and switching between the two record lists of that one response. initView
 * builds the top bar, tabs and adapter, then asks the presenter for records. The answer comes back
 * through getOrderRecordList, which caches the response and fills orderRecords, the same list the
 * adapter reads by position. Tab changes refill that list from the cache without a new request.
 * Each row's text and icon follow an OrderOperNode found by the record's node code, whose tags
 * name fields read from the record's JSON form.
 */
package com.calvirex.module_project.ui

import com.calvirex.module_base.views.EmptyLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.storage.DebouncedClickListener
import app.config2.AppConfig
import app.project.listeners.TimelineClickListener
import app.storage.RecyclerHelper
import common.util.ViewUtils
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.OrderOperNode
import com.calvirex.module_base.bean.OrderRecordBean
import com.calvirex.module_base.bean.OrderRecordInfoBean
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ProjectTimelineContract
import com.calvirex.module_project.mvp.presenter.ProjectTimelinePresenter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import kotlinx.android.synthetic.main.activity_project_timeline.*
import app.format.splitPhone
import app.format.toSDF

class ProjectTimelineActivity : BaseMvpActivity<ProjectTimelineContract.View, ProjectTimelinePresenter>(),
    ProjectTimelineContract.View {

    /**
     * Set to 1 or 2 by the tab listener. Until a tab is tapped it stays 0, which
     * addSelectedRecords treats like 1, so the first load shows order records.
     */
    private var tabPosition: Int = 0

    /**
     * The last non-null response, kept so tab switches can refill the list. A null response later
     * leaves the older cache in place.
     */
    private var orderRecordInfo: OrderRecordInfoBean? = null

    /**
     * Both ids come from intent extras and are exposed through the contract view.
     */
    override val projectId by lazy {
        intent.getStringExtra("EXTRA_PROJECT_ID").formatEmptyNA()
    }

    override val orderId by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").formatEmptyNA()
    }

    /**
     * Assigned in initView before the adapter binds it and before the request starts. It is only
     * cleared and refilled, never replaced, because the adapter holds this same instance.
     */
    private lateinit var orderRecords: ArrayList<OrderRecordBean>

    override fun getLayoutId(): Int = R.layout.activity_project_timeline

    override fun initView(rootView: View) {

        setStatusBarDark()

        findViewById<QMUITopBar>(R.id.top_bar).apply {
            setTitle("项目轨迹")

            // finish() runs before overridePendingTransition so that the slide-out replaces the
            // default exit animation.
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }

        rvUtils = RecyclerHelper(rv_timeline_list)

        tab_timeline_type.addTab(tab_timeline_type.newTab().setText("项目记录"))
        tab_timeline_type.addTab(tab_timeline_type.newTab().setText("项目审批"))
        // The listener is registered after both tabs are added, so TabLayout's automatic selection
        // of the first added tab does not reach it while orderRecords is still unassigned.
        tab_timeline_type.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {

                // Tab index 0 maps to 1 and index 1 maps to 2, the value addSelectedRecords
                // checks.
                tabPosition = tab.position + 1

                orderRecords.clear()

                // Before any response arrives nothing is cached, so the list stays empty and the
                // no-data state is shown.
                orderRecordInfo?.let { addSelectedRecords(it) }

                if (orderRecords.isNullOrEmpty()) {
                    emptyView.setErrorType(EmptyLayout.STATE_NO_DATA)
                } else {
                    emptyView.decrementRetryCount()
                }

                rvUtils.adapter.notifyDataSetChanged()

                // Jumps back to the top so the new list is not shown at the old scroll offset.
                rvUtils.scrollToIndex(0, orderRecords)
            }
        })

        orderRecords = arrayListOf()
        rvUtils.bindAdapter(orderRecords, { holder, position ->

            val itemBean: OrderRecordBean = orderRecords[position]

            // The first row has no top connector, and the last row has no bottom connector. A
            // single row has neither.
            val isStart: Boolean = position == 0

            holder.apply {

                holder.getView<TextView>(R.id.tv_dash_top).visibility =
                    if (isStart) View.GONE else View.VISIBLE

                holder.getView<TextView>(R.id.tv_dash_bottom).visibility =
                    if (position == orderRecords.lastIndex) View.GONE else View.VISIBLE

                // A null createTime sets null text, so neither date nor time shows for that row.
                holder.getView<TextView>(R.id.tv_process_date).text =
                    itemBean.createTime?.let { toSDF(it, "yyyy/MM/dd", "") }
                holder.getView<TextView>(R.id.tv_process_time).text =
                    itemBean.createTime?.let { toSDF(it, "HH:mm", "") }

                // A node code with no matching enum clears the title, value and icon of that row.
                OrderOperNode.getEnumByCode(itemBean.node.formatToInt())
                    ?.let { operNode ->

                        holder.getView<TextView>(R.id.tv_process_title).text = toStringFormat(operNode.message, "-")

                        val holderValue = holder.getView<TextView>(R.id.tv_process_value)

                        // Built on the value view, so create() at the end writes the collected
                        // spans into that view.
                        val spanUtils = SpanUtils.with(holderValue)

                        // The record is serialised to JSON so that a tag's field name can be
                        // looked up as a JSON key rather than as a property.
                        val entries = itemBean.toJsonTree().asJsonObject.entrySet()

                        with(operNode) {

                            val firstTag = firstTag.formatEmptyNA()
                            val secondTag = secondTag.formatEmptyNA()
                            val thirdTag = thirdTag.formatEmptyNA()

                            if (firstTag.isNotEmpty()) {

                                val keyValues = mapkeyValue(entries, firstTag)

                                // For labels in AppConfig.roleLabels, label, value, a 6 dp gap and
                                // the creator's phone share one line. Any other label gets label
                                // and value only.
                                if (AppConfig.roleLabels.contains(keyValues[0])) {
                                    spanUtils.append(keyValues[0])
                                    spanUtils.append(keyValues[1])
                                    spanUtils.appendSpace(ViewUtils.dp2px(holder.itemView.context, 6))
                                    spanUtils.appendLine(splitPhone(itemBean.creatUserPhone, ""))
                                } else {
                                    spanUtils.appendLine(keyValues[0] + keyValues[1])
                                }
                            }

                            // On approval nodes, secondTag only switches on the result line. Its
                            // field is never looked up, and the text comes from auditStatus.
                            if (isApproval) {

                                if (secondTag.isNotEmpty()) {

                                    val approvalStatus: String =
                                        when (itemBean.auditStatus) {
                                            1 -> {
                                                "审核通过"
                                            }

                                            2 -> {
                                                "审核驳回"
                                            }

                                            3 -> {
                                                "审核拒绝"
                                            }

                                            else -> {
                                                "-"
                                            }
                                        }

                                    spanUtils.appendLine("审批结果：$approvalStatus")
                                }

                                // The third tag's field is shown only for status 2.
                                if (thirdTag.isNotEmpty() && itemBean.auditStatus == 2) {

                                    val keyValues = mapkeyValue(entries, thirdTag)

                                    spanUtils.appendLine(keyValues[0] + keyValues[1])
                                }

                                // The first row uses imgResIds[1] for status 1 and imgResIds[3]
                                // for status 2. Later rows use [0] and [2]. Any other status
                                // yields 0, which leaves the icon view with no image.
                                val imgRes = when {
                                    isStart -> {
                                        when (itemBean.auditStatus) {
                                            1 -> {
                                                imgResIds[1]
                                            }
                                            2 -> {
                                                imgResIds[3]
                                            }
                                            else -> {
                                                0
                                            }
                                        }
                                    }
                                    else -> {
                                        when (itemBean.auditStatus) {
                                            1 -> {
                                                imgResIds[0]
                                            }
                                            2 -> {
                                                imgResIds[2]
                                            }
                                            else -> {
                                                0
                                            }
                                        }
                                    }
                                }

                                holder.getView<ImageView>(R.id.iv_process_icon)
                                    .setImageResource(imgRes)

                            } else {

                                if (secondTag.isNotEmpty()) {

                                    val keyValues = mapkeyValue(entries, secondTag)

                                    spanUtils.appendLine(keyValues[0] + keyValues[1])
                                }

                                if (thirdTag.isNotEmpty()) {

                                    val keyValues = mapkeyValue(entries, thirdTag)

                                    spanUtils.appendLine(keyValues[0] + keyValues[1])
                                }

                                // Every branch sets the icon, so a recycled row never keeps the
                                // icon of the record it showed before.
                                holder.getView<ImageView>(R.id.iv_process_icon)
                                    .setImageResource(
                                        if (isStart) imgResIds[1]
                                        else imgResIds[0]
                                    )
                            }
                        }

                        spanUtils.create()
                    } ?: run {
                        holder.getView<TextView>(R.id.tv_process_title).text = ""
                        holder.getView<TextView>(R.id.tv_process_value).text = ""
                        holder.getView<ImageView>(R.id.iv_process_icon).setImageDrawable(null)
                    }
            }
        }, SingleCellProvider, R.layout.item_time_line)

        // Bound to this activity's lifecycle. Every event, whatever its errorType, switches the
        // empty view to the connection-failed state with a fresh retry listener.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this,
            object : Observer<Int> {
                override fun onChanged(errorType: Int?) {

                    val retryListener = TimelineClickListener(ProjectTimelineActivityHost(this@ProjectTimelineActivity))

                    emptyView.run {

                        setErrorType(EmptyLayout.STATE_connect_failed)

                        setRetryListener(retryListener)
                    }
                }
            })

        // The request starts last, after the adapter and orderRecords exist, so getOrderRecordList
        // can use both.
        presenter?.requestProjectRecordList()
    }

    /**
     * Returns 0 for every position, so all rows share one view type and the item_time_line layout.
     */
    private object SingleCellProvider : RecyclerHelper.LayoutTypeResolver {
        override fun setMultiCellView(position: Int): Int = 0
    }

    /**
     * Splits a tag of the form "label：field" into the label and the
     * formatted value of that field in the record's JSON entries.
     */
    private fun mapkeyValue(
        entries: MutableSet<MutableMap.MutableEntry<String, JsonElement>>,
        keyValue: String
    ): Array<String> {

        // For a tag like "时间：createTime", startIndex is 3, the key is "时间：" with its colon, and
        // the field name is "createTime". Without a full-width colon indexOf gives -1, so the key
        // is empty and the whole tag becomes the field name.
        val startIndex = keyValue.indexOf("：") + 1
        val endIndex = keyValue.length

        val key = keyValue.substring(0, startIndex)
        val fieldName = keyValue.substring(keyValue.indexOf("：") + 1, endIndex)

        val quoteRegex = "[\"]".toRegex()

        // A field absent from the JSON gives null, which goes to toStringFormat with "-" as its
        // second argument.
        val element = entries.firstOrNull { it.key == fieldName }?.value

        // Double quotes from JSON string values are stripped. The two-character sequence
        // backslash-n, the escaped form of a newline, is also removed, so values render on one
        // line.
        return arrayOf(
            key,
            toStringFormat(element, "-").replace(quoteRegex, "")
                .replace("\\n", "")
        )
    }



    // A response shows the list of the selected tab. The full response is
    // cached for later tab switches.
    override fun getOrderRecordList(responseInfo: OrderRecordInfoBean?) {

        // The list is cleared even when the response is null, so a null response shows an empty
        // list.
        orderRecords.clear()

        responseInfo?.let {

            orderRecordInfo = it

            addSelectedRecords(it)
        }

        // The empty view receives the list after it is refilled, so it sees the final contents.
        emptyView.setDataList(orderRecords)

        rvUtils.adapter.notifyDataSetChanged()
    }

    /** Adds the records of the selected tab: project records on the approval tab, order records otherwise. */
    private fun addSelectedRecords(info: OrderRecordInfoBean) {
        if (tabPosition == 2) info.project?.let { orderRecords.addAll(it) } else info.order?.let { orderRecords.addAll(it) }
    }

    override fun showError(errMsg: String?) {
        // Shows the message as a toast only. The list and the empty view are left as they are.
        errMsg.showToastDefault()
    }

    /** Hands the activity to listeners kept outside it. */
    class ProjectTimelineActivityHost(val activity: ProjectTimelineActivity)
}
