/*
 * Shows a quote's price breakdown as a sticky-section list with a total price above it. After
 * setup, onCreate asks the presenter for the price detail, and the presenter answers through
 * getPriceDetail or showError. getPriceDetail rebuilds the shared items list with one section per
 * template and hands it to sectionAdapter. getOrderId tells the presenter which order to query,
 * using the id passed to start.
 */
package com.calvirex.module_order.ui.place

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.model.ItemTriple
import app.model.StateItem
import app.order.support.Constants
import app.util.AppUtils
import app.immersion.ImmersionUtils
import app.storage.DebouncedClickListener
import com.qmuiteam.qmui.widget.section.QMUISection as ListItem
import com.calvirex.module_base.bean.PriceDetailInfoBean
import com.calvirex.module_base.bean.StandardFieldsBean
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.adapter.PriceDetailAdapter
import com.calvirex.module_order.mvp.contract.PriceDetailContract
import com.calvirex.module_order.mvp.presenter.PriceDetailPresenter
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import kotlinx.android.synthetic.main.activity_price_detail.*
import app.format.color

class PriceDetailActivity : CommonChosenActivity<PriceDetailContract.View, PriceDetailPresenter, StandardFieldsBean>(), PriceDetailContract.View {

    /**
     * Lazy, so the intent extra is read on first use, after the activity has its intent.
     */
    private val intentOrderId by lazy { AppUtils.formatString(this@PriceDetailActivity, intent.getStringExtra(EXTRA_ORDER_ID)) }

    var priceDetailInfo: PriceDetailInfoBean? = null

    override fun getLayoutId() = R.layout.activity_price_detail



    override fun initView(rootView: View) {
        super.initView(rootView)

        val des = top_bar
        // The status bar is made transparent in onCreate, so the top bar is pushed down by the
        // status bar height to stay uncovered.
        if (ImmersionUtils.hasStatusBarPadding()) {
            val param = des.layoutParams as ViewGroup.MarginLayoutParams
            param.topMargin = ImmersionUtils.statusBarHeight(this@PriceDetailActivity)
            des.layoutParams = param
        }
        des.setBottomDividerAlpha(0)
        des.setTitle("报价明细")
                .setTextColor(color(getActivity(), R.color.color_white))
        // The 200 ms debounce stops a quick double tap from running finish and the exit animation
        // twice.
        des.addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
    }

    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> =
            PriceDetailAdapter(R.layout.item_price_detail, R.layout.header_send_price)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setStatusBarTransparent()

        presenter?.reqeustPriceDetail()
    }

    override fun showError(errMsg: String?) {
        AppUtils.showToastDefault(this, errMsg)
    }

    fun buildSection(headerText: String, isExpanded: Boolean, filterIndexed: List<StandardFieldsBean>): ListItem<StateItem, ItemTriple> {
        // Each field becomes one ItemTriple row under a StateItem header built from headerText.
        return ListItem(StateItem(headerText), filterIndexed.mapIndexed { index, p -> ItemTriple(p) as ItemTriple }, isExpanded).apply {
            // always cleared, whatever flag the caller passes
            isExistAfterDataToLoad = false
        }
    }

    // An empty id is reported as Constants.orderId instead of the raw value.
    override fun getOrderId(): String = if (intentOrderId.isNotEmpty()) intentOrderId else Constants.orderId

    override fun getPriceDetail(responseInfo: PriceDetailInfoBean?) {

        // Clearing first means a repeated response replaces the sections rather than appending to
        // them, and a null response leaves an empty list.
        items.clear()

        priceDetailInfo = responseInfo

        priceDetailInfo?.let {

            val priceString = formatTrailingZeros(it.totalPrice, "0.00", "0.00", "元")

            // This is the index of the last character, for example 5 for a six-character string.
            val priceEndIndex = priceString.length - 1

            tv_total_price.text = priceString.toSpanColorful(35, 0, priceEndIndex, "#ffffff")

            it.templates?.forEach {
                // The header text is the template name, "@", then the formatted template price; a
                // template with null fields gets a section with no rows, and every section starts
                // collapsed.
                items.add(buildSection(AppUtils.formatString(this@PriceDetailActivity, it.templateName) + "@" +
                        formatTrailingZeros(it.templatePrice, "", "0.00", ""), false, it.fields
                        ?: emptyList()))
            }
        }

        // The adapter is given the list even when it is empty, so old rows are cleared.
        sectionAdapter?.setData(items, true)
    }

    companion object {

        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        @JvmStatic
        fun start(ctx: Context, orderId: String) {

            ctx.startActivity(Intent(ctx, PriceDetailActivity::class.java).apply {
                // The extra key matches the one intentOrderId reads.
                putExtra(EXTRA_ORDER_ID, orderId)
            })

        }
    }
}
