/*
 * Shows a project's detail page with three info rows and a sticky, foldable section list, one
 * section per template in the response. The project id is read lazily from the launch intent and
 * exposed through getProjectId. onCreate asks the presenter for the project detail. The
 * presenter's reply arrives in getOrderBaseInfo, which fills the info rows, appends the template
 * sections to the inherited items list and hands that list to the section adapter. The section
 * rows are drawn by OrderDetailAdapter, which createAdapter supplies with item and header layouts.
 */
package com.calvirex.module_order.ui.competition

import android.annotation.SuppressLint
import com.qmuiteam.qmui.widget.section.QMUISection
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.model.ItemTriple
import app.model.StateItem
import app.util.AppUtils
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import com.qmuiteam.qmui.kotlin.throttleClick
import com.calvirex.module_base.bean.OrderInfoDetailBean
import com.calvirex.module_base.bean.OrderModularBean
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_base.common.OrderDetailAdapter
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderDetailContract
import com.calvirex.module_order.mvp.presenter.OrderDetailPresenter
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import kotlinx.android.synthetic.main.activity_competition_detail.*
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow

@SuppressLint("SetTextI18n")
class CompetitionDetailActivity : CommonChosenActivity<OrderDetailContract.View, OrderDetailPresenter, OrderModularBean>(), OrderDetailContract.View {

    /**
     * Evaluated on first access, so the intent extra is read only when the id is first needed; the
     * raw extra, which may be absent, goes through formatString before use.
     */
    private val extraProjectId by lazy { AppUtils.formatString(this, intent.getStringExtra("EXTRA_PROJECT_ID")) }

    override fun getProjectId(): String = extraProjectId

    override fun isStickySection(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_competition_detail
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.setTitle("详情")
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(throttleClick(200L) { finish(); overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right) })
        super.initView(rootView)

        // These titles are set after super.initView, and each info row reuses the same item
        // layout, told apart only by these title texts.
        item_address_info.findViewById<TextView>(R.id.tv_item_title).text = "所在地区"
        item_expire_info.findViewById<TextView>(R.id.tv_item_title).text = "备注"
        item_entry_time.findViewById<TextView>(R.id.tv_item_title).text = "进场时间"
    }

    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> {
        return OrderDetailAdapter(R.layout.item_detail_info, R.layout.item_header_info)
    }

    /**
     * Each module becomes one ItemTriple labelled by its index with two empty strings; three
     * modules give "item 0" to "item 2". isExistAfterDataToLoad is false, so the section is not
     * marked as having more data to load.
     */
    fun createSection(headerText: String, isFold: Boolean, mItems: List<OrderModularBean>): QMUISection<StateItem, ItemTriple> {
        val header = StateItem(headerText)
        val list = ArrayList<ItemTriple>()
        for (i in mItems.indices) {
            list.add(ItemTriple("item $i", "", "", mItems[i]))
        }
        val section = QMUISection(header, list, isFold)
        section.isExistAfterDataToLoad = false
        return section
    }

    override fun getOrderBaseInfo(responseInfo: OrderInfoDetailBean) {
        // An entry date that is empty after formatting hides the whole row; otherwise the row is
        // shown with the formatted date.
        if (AppUtils.formatString(this, responseInfo.entryDate).isEmpty()) {
            viewGone(item_entry_time)
        } else {
            viewShow(item_entry_time)
            item_entry_time.findViewById<TextView>(R.id.tv_item_value).text = AppUtils.formatString(this, responseInfo.entryDate)
        }
        // Province, city and area are joined with no separator between them.
        item_address_info.findViewById<TextView>(R.id.tv_item_value).text = "${AppUtils.formatString(this, responseInfo.projectProvince)}${AppUtils.formatString(this, responseInfo.projectCity)}${AppUtils.formatString(this, responseInfo.projectArea)}"
        item_expire_info.findViewById<TextView>(R.id.tv_item_value).text = AppUtils.formatString(this, responseInfo.projectRemark)

        // Section header: template name, "@", then the module names of the template
        responseInfo.templates?.forEach { bean ->
            items.add(createSection("${AppUtils.formatString(this, bean.templateName)}@${AppUtils.formatString(this, bean.modulars?.map { modular -> AppUtils.formatString(this, modular.modularName) }?.joinToString(separator = "??"))}", true, bean.modulars ?: listOf()))
        }
        // Throws if the adapter has not been created by the time the detail arrives.
        sectionAdapter!!.setData(items, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the request whose result comes back through getOrderBaseInfo or showError.
        presenter?.requestProjectDetail()
    }

    /**
     * Request failures are shown only as a default toast; the page keeps whatever it already
     * shows.
     */
    override fun showError(errMsg: String?) {
        showToastDefault(this, errMsg)
    }
}
