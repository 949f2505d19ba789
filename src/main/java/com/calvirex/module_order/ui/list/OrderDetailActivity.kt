/*
 * Shows the detail page for one order, or for a project when the page type extra is 8, using a top
 * bar, fixed info rows, contact lines and a sticky section list. onCreate picks the data source:
 * the presenter for a project or for a non-empty order id, otherwise the bean passed in the
 * intent. getOrderBaseInfo renders a bean: it fills the rows and contacts, turns each template
 * into a section and hands the inherited items list to sectionAdapter. getOrderId and getProjectId
 * expose the intent ids through the contract's View methods.
 */
package com.calvirex.module_order.ui.list

import android.annotation.SuppressLint
import com.qmuiteam.qmui.widget.section.QMUISection
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.model.ItemTriple
import app.model.StateItem
import app.util.AppUtils.formatPhoneSplit
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import common.util.ViewUtils
import com.qmuiteam.qmui.kotlin.throttleClick
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.bean.OrderInfoDetailBean
import com.calvirex.module_base.bean.OrderModularBean
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_base.common.OrderDetailAdapter
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderDetailContract
import com.calvirex.module_order.mvp.presenter.OrderDetailPresenter
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import kotlinx.android.synthetic.main.activity_order_detail.*
import app.format.color
import app.format.drawable
import app.util.AppUtils.viewGone

class OrderDetailActivity :
    CommonChosenActivity<OrderDetailContract.View, OrderDetailPresenter, OrderModularBean>(),
    OrderDetailContract.View {

    // 8 opens the project detail page
    val pageType: Int by lazy { intent.getIntExtra("page_type", 0) }

    /**
     * Falls back to a new empty bean when the intent carries no order extra, so the offline path
     * in onCreate always has a bean to render.
     */
    private val orderInfo: OrderInfoDetailBean by lazy {
        (intent.getSerializableExtra("EXTRA_ORDER_INFO")
            ?: OrderInfoDetailBean()) as OrderInfoDetailBean
    }

    private val extraOrderId: String by lazy {
        formatString(intent.getStringExtra("EXTRA_ORDER_ID"))
    }

    private val extraProjectId: String by lazy {
        formatString(intent.getStringExtra("EXTRA_PROJECT_ID"))
    }

    /**
     * Read from the intent but not used by any method shown here.
     */
    private val detailFlag: Int by lazy {
        intent.getIntExtra("EXTRA_DETAIL_FLAG", 0)
    }

    override fun getLayoutId(): Int = R.layout.activity_order_detail

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()
        // The back button is throttled to 200 ms, so a double tap triggers only one finish and
        // slide-out animation.
        top_bar.apply {
            setTitle(if (pageType == 8) "项目详情" else "订单详情")
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
                .setOnClickListener(throttleClick(200L) {
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                })
        }
        // Only page types 0 and 8 use the entry time, service name and remark rows; every other
        // type hides them, though getOrderBaseInfo still fills their values.
        when (pageType) {
            0, 8 -> {
                item_enter_date.findViewById<TextView>(R.id.tv_item_title).text = "进场时间"
                item_service_name.findViewById<TextView>(R.id.tv_item_title).text = "服务名义"
                item_order_expire.findViewById<TextView>(R.id.tv_item_title).text = "备注"
            }
            else -> {
                viewGone(item_enter_date)
                viewGone(item_service_name)
                viewGone(item_order_expire)
            }
        }
        item_project_address.findViewById<TextView>(R.id.tv_item_title).text = "所在地区"
        // The row titles are set before handing control to the base class's initView.
        super.initView(rootView)
    }

    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> =
        OrderDetailAdapter(R.layout.item_detail_info, R.layout.item_header_info)

    /**
     * Builds one expanded section; each modular becomes one child keyed by its position, so three
     * modulars give "item 0", "item 1" and "item 2", each holding its own bean.
     */
    fun buildSections(
        headerText: String,
        expanded: Boolean,
        mItems: List<OrderModularBean>
    ): QMUISection<StateItem, ItemTriple> {
        val header = StateItem(headerText)
        val triples: MutableList<ItemTriple> = mutableListOf()

        mItems.forEachIndexed { index, _ ->
            triples.add(ItemTriple("item $index", "", "", mItems[index]))
        }
        // Sets the QMUI flag that marks no more data to load after this section.
        return QMUISection(header, triples, expanded).apply { isExistAfterDataToLoad = false }
    }

    @SuppressLint("SetTextI18n")
    override fun getOrderBaseInfo(responseInfo: OrderInfoDetailBean) {
        responseInfo.apply {

            item_enter_date.apply {
                findViewById<TextView>(R.id.tv_item_value).text = toStringFormat(entryDate, "-")
            }

            // Code "0" means free text, so it shows serviceNameOther; "1" and "2" map to fixed
            // labels, and an unmatched code gives null, passed to toStringFormat with "-" as
            // fallback.
            if (this@OrderDetailActivity.formatString(serviceNameType) != "0") {
                item_service_name.apply {
                    findViewById<TextView>(R.id.tv_item_value).text = toStringFormat(arrayListOf(
                        "以示例运营方名义" to "1",
                        "客户公司名义" to "2",
                        "其他" to "0"
                    ).firstOrNull {
                        it.second == this@OrderDetailActivity.formatString(serviceNameType)
                    }?.first, "-")
                }
            } else {
                item_service_name.apply {
                    findViewById<TextView>(R.id.tv_item_value).text = toStringFormat(serviceNameOther, "-")
                }
            }
            item_order_expire.apply {
                findViewById<TextView>(R.id.tv_item_value).text = toStringFormat(projectRemark, "-")
            }
            // Positions and names are joined with one line per contact, so line n of each column
            // describes the same person.
            linkMans?.let {
                tv_position_tag.text = it.joinToString(separator = "\n") {
                    toStringFormat(it.linkManPositionName, "-")
                }
                tv_user_name.text = it.joinToString(separator = "\n") {
                    toStringFormat(it.linkManName, "-")
                }
                tv_user_phone.let { tv ->
                    val builder = SpanUtils.with(tv)
                    val phoneIcon = drawable(activity, R.mipmap.icon_detail_call)
                    // Every contact gets an icon, a 2 dp gap, the split phone number and a click
                    // span that calls that number; all but the last end with a line break, so the
                    // column lines up with names and positions.
                    it.forEachIndexed { index, man ->
                        if (index == it.lastIndex) {
                            builder.also {
                                // The last entry passes 0 as the image alignment where the other
                                // entries pass 2.
                                it.appendImage(phoneIcon, 0)
                                it.appendSpace(ViewUtils.dp2px(this@OrderDetailActivity, 2))
                                it.append(this@OrderDetailActivity.formatPhoneSplit(man.linkManPhone))
                                it.setClickSpan(color(activity, R.color.color_2f79f5), false, View.OnClickListener {
                                    man.linkManPhone?.let { phone -> callPhone(phone) }
                                })
                            }
                        } else {
                            builder.also {
                                it.appendImage(phoneIcon, 2)
                                it.appendSpace(ViewUtils.dp2px(this@OrderDetailActivity, 2))
                                it.append(this@OrderDetailActivity.formatPhoneSplit(man.linkManPhone))
                                it.setClickSpan(color(activity, R.color.color_2f79f5), false, View.OnClickListener {
                                    man.linkManPhone?.let { phone -> callPhone(phone) }
                                })
                                it.appendLine()
                            }
                        }
                    }
                    // The builder was bound to tv by SpanUtils.with, so create() also puts the
                    // spannable text on that view.
                    builder.create()
                }
            } ?: run { tv_position_tag.text = "-" }

            item_project_address.apply {
                // Parts are joined with no separator: province "A", city "B", area "C" and detail
                // "D" give "ABCD"; only the province gets the "-" fallback.
                findViewById<TextView>(R.id.tv_item_value).text = StringBuilder().apply {
                    append(toStringFormat(projectProvince, "-"))
                    append(this@OrderDetailActivity.formatString(projectCity))
                    append(this@OrderDetailActivity.formatString(projectArea))
                    append(this@OrderDetailActivity.formatString(projectDetail))
                }.toString()
            }

            // Header text joins the template name and its modular names, so template "T" with
            // modulars "M1" and "M2" gives "T@M1??M2"; null modulars give an empty child list.
            templates?.forEach {
                items.add(
                    buildSections(
                        this@OrderDetailActivity.formatString(it.templateName) + "@" + this@OrderDetailActivity.formatString(
                            it.modulars?.map { modular -> this@OrderDetailActivity.formatString(modular.modularName) }
                                ?.joinToString("??")
                        ),
                        true,
                        it.modulars ?: emptyList()
                    )
                )
            }
            // The non-null assertion means sectionAdapter must already exist when this runs.
            sectionAdapter!!.setData(items, true)
        }
    }

    override fun getOrderId(): String = extraOrderId

    override fun getProjectId(): String = extraProjectId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Project pages always load through the presenter; order pages load only when an order id
        // came in, else they render the intent bean with no request.
        if (pageType == 8) presenter?.requestProjectDetail()
        else {
            if (extraOrderId.isNotEmpty())
                presenter?.requestOrderDetail()
            else getOrderBaseInfo(orderInfo)

        }
    }


    override fun showError(errMsg: String?) {
        // Errors are only shown as a toast; the page keeps whatever it already shows.
        showToastDefault(errMsg)
    }

    /**
     * Keeps section headers pinned at the top while their children scroll.
     */
    override fun isStickySection(): Boolean = true
}
