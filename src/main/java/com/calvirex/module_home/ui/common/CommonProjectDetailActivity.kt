/*
 * Shows an order's project information: an address line and a sticky sectioned list with one
 * section per template, whose items are that template's modular beans. onCreate asks the presenter
 * for the order detail, and the order id is exposed through orderId. The result arrives in
 * getOrderBaseInfo, which rebuilds the sections and hands them to the adapter made by
 * createAdapter. The list holder items and sectionAdapter belong to CommonChosenActivity.
 */
package com.calvirex.module_home.ui.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util.onDebouncedClick
import app.model.ItemTriple
import app.model.StateItem
import com.qmuiteam.qmui.kotlin.throttleClick
import com.calvirex.module_base.bean.OrderInfoDetailBean
import com.calvirex.module_base.bean.OrderModularBean
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_base.common.OrderDetailAdapter
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.CommonProjectDetailContract
import com.calvirex.module_home.mvp.presenter.CommonProjectDetailPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

class CommonProjectDetailActivity :
    CommonChosenActivity<
            CommonProjectDetailContract.View,
            CommonProjectDetailPresenter,
            OrderModularBean
            >(),
    CommonProjectDetailContract.View {

    // Read once from EXTRA_ORDER_ID and passed through formatString; reused both for orderId and
    // for the price-detail screen.
    private val extraOrderId: String by lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() }

    override fun getLayoutId(): Int = R.layout.activity_apply_project

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("项目信息")
        val backView = topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        backView.setOnClickListener(
            throttleClick(
                200L
            ) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        )
        // Opens /price_detail with the same order id under EXTRA_ORDER_ID.
        findViewById<QMUIRoundButton>(R.id.btn_price_detail).onDebouncedClick {
            val bundle = Bundle().apply {
                putString("EXTRA_ORDER_ID", extraOrderId)
            }
            startUriWithParams(getActivity(), "/price_detail", bundle)
        }
        // Called after the top bar and the price button are wired.
        super.initView(rootView)
    }

    override fun isStickySection(): Boolean = true

    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> =
        OrderDetailAdapter(R.layout.item_detail_info, R.layout.item_header_info)

    // Wraps one list of modular beans in a section. The header carries headerText, and each bean
    // becomes an ItemTriple labelled by its index ("item 0", "item 1", and so on) with empty
    // second and third fields. z is passed as the section's fold flag, and an empty list gives a
    // header-only section.
    fun buildSection(
        headerText: String,
        z: Boolean,
        mItems: List<OrderModularBean>
    ): QMUISection<StateItem, ItemTriple> {
        val sectionHeader = StateItem(headerText)
        val sectionItems = mutableListOf<ItemTriple>().apply {
            for (i in mItems.indices) {
                add(ItemTriple("item $i", "", "", mItems[i]))
            }
        }
        return QMUISection<StateItem, ItemTriple>(
            sectionHeader,
            sectionItems,
            z
        ).apply {
            // Marks the section as complete so the adapter expects no further items to load for
            // it.
            isExistAfterDataToLoad = false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getOrderBaseInfo(responseInfo: OrderInfoDetailBean?) {
        // Cleared first, so a null response leaves an empty list rather than the previous
        // sections.
        items.clear()
        responseInfo?.let { it1 ->
            val address =
                "${
                    toStringFormat(
                        it1.projectProvince,
                        "-"
                    )
                }${it1.projectCity.formatString()}${
                    it1.projectArea.formatString()
                }${it1.projectDetail.formatString()}"
            // The province goes through toStringFormat with "-", then city, area and detail are
            // appended with no separator between them.
            findViewById<TextView>(R.id.tv_address_detail).text = address
            it1.templates?.let { it2 ->
                for (element in it2) {
                    // The header joins the template name and its modular names: a template A with
                    // modulars x and y gives "A@x??y" after formatting. A template with null
                    // modulars gets an empty section, and every section is built with z true.
                    items.add(
                        buildSection(
                            headerText = "${
                                element.templateName.formatString()
                            }@${element.modulars?.joinToString(separator = "??") {
                                it.modularName.formatString()
                            }.formatString()}",
                            true,
                            element.modulars ?: emptyList()
                        )
                    )
                }
            }
        }
        // Pushes the rebuilt list; the !! throws if the base class has not yet created the
        // adapter.
        sectionAdapter!!.setData(items, true)
        sectionAdapter!!.notifyDataSetChanged()
    }

    override val orderId: String get() = extraOrderId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Issued once per creation, after super.onCreate; the ?. call skips the request when no
        // presenter is attached.
        presenter?.requestOrderInfoDetail()
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }
}
