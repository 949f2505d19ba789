/*
 * Shows an order's operation timeline in a list split into four tabs, loaded from a single
 * presenter request. initView builds the top bar, tabs and list adapter, listens for request
 * errors, then asks the presenter for the records. The presenter calls back getOrderRecordList,
 * which caches the whole response in recordInfo and fills the shared mList with the selected tab's
 * records. Choosing a tab refills mList from that cache without a new request. The item binder
 * builds each row's title, text lines and icon from the node enum matched to the record's code.
 */
package com.calvirex.module_order.ui.list

import com.calvirex.module_base.views.EmptyLayout
import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.OrderOperNode
import com.calvirex.module_base.bean.OrderRecordBean
import com.calvirex.module_base.bean.OrderRecordInfoBean
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderTimeLineContract
import com.calvirex.module_order.mvp.presenter.OrderTimeLinePresenter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import kotlinx.android.synthetic.main.activity_order_time_line.*
import kotlinx.android.synthetic.main.item_time_line.view.*
import app.storage.DebouncedClickListener
import app.config2.AppConfig
import order.list.listener.OrderTimeLineClickListener
import app.storage.RecyclerHelper
import common.util.ViewUtils
import app.format.toStringFormat

class OrderTimeLineActivity : BaseMvpActivity<OrderTimeLineContract.View, OrderTimeLinePresenter>(),
    OrderTimeLineContract.View {
    /**
     * Read lazily, so the extra is only looked up the first time orderId is used; start is the
     * method that puts it into the intent.
     */
    private val orderIdLazy by lazy { intent.getStringExtra(EXTRA_ORDER_ID).formatString() }

    override val orderId: String
        get() = orderIdLazy

    /**
     * Stays 0 until a tab event arrives, and addSelectedRecords treats 0 like 1, so the payment
     * records are shown first.
     */
    private var selectedType = 0
    /**
     * Holds the last non-null response so tab switches can be served without another request.
     */
    private var recordInfo: OrderRecordInfoBean? = null
    /**
     * Both lateinit fields are assigned in initView; touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRvUtils: RecyclerHelper
    private lateinit var mList: ArrayList<OrderRecordBean>

    companion object {
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        @JvmStatic
        fun start(ctx: Context, orderId: String) {
            ctx.startActivity(
                Intent(ctx, OrderTimeLineActivity::class.java).putExtra(
                    EXTRA_ORDER_ID,
                    orderId
                )
            )
        }

        @JvmStatic
        fun splitOperValue(
            activity: OrderTimeLineActivity,
            nodeSet: Set<Map.Entry<String, JsonElement>>,
            operValue: String
        ): Array<String> {
            //切割出操作内容，并拼接数据
            val keyValue = operValue.substring(0, operValue.indexOf("：") + 1)
            // Splits at the first full-width colon: "A：b" gives keyValue "A：" and key "b". With no
            // colon, indexOf is -1, so keyValue is empty and key is the whole string.
            val key = operValue.substring(operValue.indexOf("：") + 1, operValue.length)
            // Looks up the record field whose JSON name equals key; a missing field gives a null
            // value to toStringFormat("-"). Then all double quotes and each literal two-character
            // backslash-n sequence are removed, not real line breaks.
            val value = with(activity) { nodeSet.firstOrNull { it.key == key }?.value.toStringFormat("-") }
                .replace("[\"]".toRegex(), "").replace("\\n", "")
            return arrayOf(keyValue, value)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_time_line

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = this.findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("订单轨迹")
        // The 200 ms debounce keeps repeated taps from running finish and the exit animation more
        // than once.
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(
            DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(
                    R.anim.slide_still,
                    R.anim.slide_out_right
                )
            }
        )
        mRvUtils = RecyclerHelper(this.findViewById(R.id.rv_timeline_list))

        this.findViewById<TabLayout>(R.id.tab_timeline_type)
            .addTab(this.findViewById<TabLayout>(R.id.tab_timeline_type).newTab().setText("支付记录"))
        this.findViewById<TabLayout>(R.id.tab_timeline_type)
            .addTab(this.findViewById<TabLayout>(R.id.tab_timeline_type).newTab().setText("订单记录"))
        this.findViewById<TabLayout>(R.id.tab_timeline_type)
            .addTab(this.findViewById<TabLayout>(R.id.tab_timeline_type).newTab().setText("报价审批"))
        this.findViewById<TabLayout>(R.id.tab_timeline_type)
            .addTab(this.findViewById<TabLayout>(R.id.tab_timeline_type).newTab().setText("项目审批"))
        // The listener is attached only after the four tabs are added, so selecting the first tab
        // on its own fires no callback, and onTabSelected cannot touch mList before it is created
        // below.
        this.findViewById<TabLayout>(R.id.tab_timeline_type).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions 0 to 3 become 1 to 4, which addSelectedRecords maps to payment,
                // order, quoted price and project.
                selectedType = tab.position + 1

                mList.clear()
                recordInfo?.let { addSelectedRecords(it) }
                if (mList.isEmpty()) emptyView.setErrorType(EmptyLayout.STATE_NO_DATA)
                else emptyView.decrementRetryCount()
                mRvUtils.adapter.notifyDataSetChanged()
                // Scrolls back to the top so the new tab opens at its first record.
                mRvUtils.scrollToIndex(0, mList)
            }
        })
        mList = ArrayList<OrderRecordBean>()
        mRvUtils.bindAdapter(mList, object : RecyclerHelper.RecordItemBinder {
            override fun bind(holder: EasyRVHolder, item: Int) {
                val itemData = mList[item]
                // Row 0 counts as the current step and gets the second icon of each pair.
                val isCurrent = item == 0
                // The dashed lines join neighbouring rows, so the first row has no top dash and
                // the last no bottom dash; a one-row list hides both.
                holder.itemView.tv_dash_top.visibility = if (item == 0) View.GONE else View.VISIBLE
                holder.itemView.tv_dash_bottom.visibility =
                    if (item == mList.lastIndex) View.GONE else View.VISIBLE
                holder.itemView.tv_process_date.text =
                    itemData.createTime?.toSDF("yyyy/MM/dd", "-")
                holder.itemView.tv_process_time.text =
                    itemData.createTime?.toSDF("HH:mm", "-")
                // The title, text and icon are reset first; a node code with no enum entry skips
                // everything below, so the row keeps those reset values.
                holder.itemView.tv_process_title.text = "-"
                holder.itemView.tv_process_value.text = ""
                holder.itemView.iv_process_icon.setImageResource(0)
                val orderNode = OrderOperNode.getEnumByCode(itemData.node.toIntFormatWrap())
                orderNode?.apply {
                    holder.itemView.tv_process_title.text = this.message.toStringFormat("-")

                    val datas = SpanUtils.with(holder.itemView.tv_process_value)
                    // The record is turned into a JSON tree so splitOperValue can find a field by
                    // the name written after the colon in a tag.
                    val nodeDatas = itemData.toJsonTree().asJsonObject.entrySet()
                    val firstTag = this.firstTag.formatString()
                    val secondTag = this.secondTag.formatString()
                    val thirdTag = this.thirdTag.formatString()
                    val imgResIds = this.imgResIds
                    if (firstTag.isNotEmpty()) {
                        val operData = splitOperValue(this@OrderTimeLineActivity, nodeDatas, firstTag)
                        // For a label in AppConfig.roleLabels, the label, value, a 6 dp space and
                        // the creator's phone go on one line; any other label gets only label and
                        // value.
                        if (AppConfig.roleLabels.contains(operData[0])) {
                            datas.append(operData[0])
                                .append(operData[1])
                                .appendSpace(ViewUtils.dp2px(holder.itemView.context, 6))
                                .appendLine(itemData.creatUserPhone.splitPhone("-"))
                        } else {
                            datas.appendLine(operData[0] + operData[1])
                        }
                    }
                    if (this.isApproval) {
                        fun getResultInfo(status: Int?): String {
                            return when (status) {
                                1 -> {
                                    "审核通过"
                                }
                                2 -> {
                                    "审核驳回"
                                }
                                3 -> {
                                    "审核拒绝"
                                }
                                else -> "-"
                            }
                        }
                        // For approval nodes secondTag only decides whether the result line is
                        // shown; its text is not split or looked up.
                        if (secondTag.isNotEmpty()) {
                            datas.appendLine("审批结果：${getResultInfo(itemData.auditStatus)}")
                        }
                        // The third tag's line is only added when auditStatus is 2.
                        if (thirdTag.isNotEmpty() && itemData.auditStatus == 2) {
                            val operData = splitOperValue(this@OrderTimeLineActivity, nodeDatas, thirdTag)
                            datas.appendLine(operData[0] + operData[1])
                        }
                        // Status 1 uses index 1 for the current row or 0 otherwise, and status 2
                        // uses 3 or 2; any other status sets resource 0 and leaves no icon. An
                        // approval node with status 2 on row 0 therefore needs at least four ids.
                        val statusIconId = if (isCurrent) {
                            when (itemData.auditStatus) {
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
                        } else {
                            when (itemData.auditStatus) {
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
                        holder.itemView.iv_process_icon.setImageResource(statusIconId)
                    } else {
                        if (secondTag.isNotEmpty()) {
                            val operData =
                                splitOperValue(this@OrderTimeLineActivity, nodeDatas, secondTag)
                            datas.appendLine(operData[0] + operData[1])
                        }
                        if (thirdTag.isNotEmpty()) {
                            val operData =
                                splitOperValue(this@OrderTimeLineActivity, nodeDatas, thirdTag)
                            datas.appendLine(operData[0] + operData[1])
                        }
                        // Non-approval nodes read only indexes 0 and 1, whatever the record's
                        // status.
                        holder.itemView.iv_process_icon.setImageResource(if (isCurrent) imgResIds[1] else imgResIds[0])
                    }
                    // Applies the built spans to tv_process_value; without this call the text set
                    // above stays in place.
                    datas.create()
                }
            }
        }, CellViewTypeProvider, R.layout.item_time_line)

        // The observer is tied to this activity's lifecycle. On any REQUEST_ERROR it shows the
        // connection-failed state and sets a retry listener that holds this page.
        LiveEventBus.get("REQUEST_ERROR", Int::class.java)
            .observe(this, { _ ->
                this.emptyView.setErrorType(EmptyLayout.STATE_connect_failed)
                this.emptyView.setRetryListener(OrderTimeLineClickListener(OrderTimeLineHolder(this)))
            })
        // The presenter is nullable; if it is null no request is made and the list stays empty.
        presenter?.requestOrderRecordList()
    }

    /**
     * The records of the currently selected tab are shown here. The other tabs read from
     * recordInfo when they are selected. A null response clears the list but keeps the previous
     * recordInfo.
     */
    override fun getOrderRecordList(responseInfo: OrderRecordInfoBean?) {
        mList.clear()
        if (null != responseInfo) {
            recordInfo = responseInfo
            addSelectedRecords(responseInfo)
        }
        if (mList.isEmpty()) this.emptyView.setErrorType(EmptyLayout.STATE_NO_DATA)
        else this.emptyView.decrementRetryCount()
        // Unlike a tab switch, a new response does not scroll the list back to the top.
        mRvUtils.adapter.notifyDataSetChanged()
    }

    /**
     * Adds the records of the selected tab to mList. The tabs were added in the order payment,
     * order, quoted price, project; before any tab event selectedType is 0, the payment tab.
     */
    private fun addSelectedRecords(info: OrderRecordInfoBean) {
        // Any selectedType above 3, not just 4, falls to the project branch. A null list adds
        // nothing, so callers see mList empty and show the no-data state.
        when (selectedType) {
            0, 1 -> info.payment?.let { mList.addAll(it) }
            2 -> info.order?.let { mList.addAll(it) }
            3 -> info.quotedPrice?.let { mList.addAll(it) }
            else -> info.project?.let { mList.addAll(it) }
        }
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    /**
     * 时间轴条目只使用一种布局类型
     */
    object CellViewTypeProvider : RecyclerHelper.LayoutTypeResolver {
        /**
         * Returns 0 for every viewType, so all rows share item_time_line.
         */
        override fun setMultiCellView(viewType: Int): Int {
            return 0
        }
    }

    /** 重试请求时持有的页面 */
    class OrderTimeLineHolder(val activity: OrderTimeLineActivity)
}
