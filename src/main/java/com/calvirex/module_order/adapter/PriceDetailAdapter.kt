/*
 * Renders a price breakdown as sticky sections. Each header's name is split at "@" into a title
 * and a fee. Each item shows a StandardFieldsBean's field name, material model, amount and price.
 * The custom row of code -2 shows summary fees, which come from the hosting PriceDetailActivity's
 * priceDetailInfo rather than from the section, so the view's context must be that activity. Codes
 * -2 and -4 map to view types 2 and 4, which inflate the detail-other and middle-space layouts.
 */
package com.calvirex.module_order.adapter

import android.annotation.SuppressLint
import com.qmuiteam.qmui.widget.section.QMUISection
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.model.ItemTriple
import app.model.StateItem
import b.l.a.S
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_base.bean.StandardFieldsBean
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.place.PriceDetailActivity
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import app.format.toStringFormat

class PriceDetailAdapter(
    @LayoutRes itemViewResId: Int,
    @LayoutRes headerResId: Int
) : BaseChosenSectionAdapter(itemViewResId, headerResId) {

    override fun onBindCustomItem(
        holder: QMUIStickySectionAdapter.ViewHolder?,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>?,
        type: Int
    ) {
        // Binding checks the code -2, while view creation matches the mapped type 2 for the same
        // row.
        if (type == -2 && holder != null && holder.itemView != null) {
            val priceDetailInfo = (holder.itemView.context as PriceDetailActivity).priceDetailInfo
            // While priceDetailInfo is null, the inflated layout keeps its default texts.
            if (priceDetailInfo != null) {
                holder.itemView.apply {
                    // The difficulty line is one span built in order: icon, a gap, the label, then
                    // the rate with "%". The rate passes through textOrPlaceholder with "--", so a
                    // rate of 12 ends in "12%". The size, color and bold set afterwards apply to
                    // the last appended segment, which is the rate, and create() writes the span
                    // to the TextView.
                    findViewById<TextView>(R.id.tv_difficulty_star).let {tv->
                        val ssbCategory = SpanUtils.with(tv)
                        ssbCategory.appendImage(R.mipmap.icon_difficulty_star)
                        ssbCategory.appendSpace(context.S(2))
                        ssbCategory.append("施工难度系数：")
                        ssbCategory.append("${priceDetailInfo.degreeRate.textOrPlaceholder("--")}%")
                        ssbCategory.setFontSize(context.S(15))
                        ssbCategory.setForegroundColor(context.color(R.color.color_5a91fa))
                        ssbCategory.setBold()
                        ssbCategory.create()
                    }

                    findViewById<TextView>(R.id.tv_suburban_fee).text =
                        priceDetailInfo.suburbanFee.textOrPlaceholder("--")
                    findViewById<TextView>(R.id.tv_discount_amount).text =
                        priceDetailInfo.discountAmount.textOrPlaceholder("--")
                    findViewById<TextView>(R.id.tv_tax_fee).text =
                        priceDetailInfo.taxFee.textOrPlaceholder("--")
                    findViewById<TextView>(R.id.tv_manage_fee).text =
                        priceDetailInfo.managementFee.textOrPlaceholder("--")
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindSectionHeader(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>
    ) {
        holder.itemView.apply {
            // The header name must contain "@". For example, "Roofing@350" sets the title
            // "Roofing" and the fee line to "费用：", then formatString applied to "350", then "元".
            val splitRes = section.header.name.split("@")
            findViewById<TextView>(R.id.tv_detail_title).text = splitRes[0]
            findViewById<TextView>(R.id.tv_template_price).text = "费用：${splitRes[1].formatString()}元"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindSectionItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>,
        itemIndex: Int
    ) {
        // Items here must carry a StandardFieldsBean as their extra, or this cast throws.
        val standardInfo = section.getItemAt(itemIndex).extra as StandardFieldsBean
        holder.itemView.apply {
            // The divider is hidden only under the item at index section.itemCount - 1.
            findViewById<View>(R.id.bottom_line).visibility =
                if (itemIndex == section.itemCount-1) View.GONE else View.VISIBLE

            findViewById<TextView>(R.id.tv_standard_title).text =
                standardInfo.fieldName.toStringFormat("-")
            findViewById<TextView>(R.id.tv_standard_value).text =
                standardInfo.materialModel.toStringFormat("-")
            findViewById<TextView>(R.id.tv_value_amount).text =
                standardInfo.fieldValueAmount.toStringFormat("-")

            // Unlike the three fields above, the price goes through formatTrailingZeros with "-"
            // and "0.00".
            findViewById<TextView>(R.id.tv_field_price).text =
                standardInfo.fieldPrice.formatTrailingZeros("-","0.00")
        }
    }

    override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, viewType: Int): QMUIStickySectionAdapter.ViewHolder {
        return when (viewType) {
            // Type 2 supplies the views that onBindCustomItem fills for code -2, and type 4 is a
            // spacer.
            2 -> ViewHolder(View.inflate(viewGroup.context, R.layout.layout_detail_other, null))
            4 -> ViewHolder(View.inflate(viewGroup.context, R.layout.layout_middle_space, null))
            else -> ViewHolder(View(viewGroup.context))
        }
    }

    override fun getCustomItemViewType(viewType: Int, sectionIndex: Int): Int {
        // For example, -4 gives 4, which selects the middle-space layout, and 5 gives -1.
        return when (viewType) {
            -1 -> 1
            -2 -> 2
            -3 -> 3
            -4 -> 4
            else -> -1
        }
    }
}
