/*
 * Binds a sticky-section list where each section header packs a module name and its attributes
 * into one string, and each item carries an OrderModularBean in its extra. Headers show the name,
 * up to three attribute chips and a fold icon whose click calls toggleFold. Items rebuild their
 * standard-attribute rows and custom-info text on every bind. Item types -1 to -4 map to custom
 * view types 1 to 4, and of these only 4 gets a real layout.
 */
package com.calvirex.module_base.common

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.model.ItemTriple
import app.model.StateItem

import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.widget.section.QMUISection

import com.calvirex.module_base.R
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_base.bean.OrderModularBean
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import app.util.hideView
import app.util.showView

class OrderDetailAdapter(itemViewResId: Int, headerResId: Int) :
    BaseChosenSectionAdapter(itemViewResId, headerResId) {


    /**
     * View type 4 (footer, from item type -4 in getCustomItemViewType) inflates the bottom layout; every other type
     * gets an empty placeholder View.
     */
    override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, viewType: Int): QMUIStickySectionAdapter.ViewHolder {
        val itemView =
            when (viewType) {
                4 -> View.inflate(viewGroup.context, R.layout.layout_item_bottom, null) //footer
                else -> View(viewGroup.context)
            }
        return QMUIStickySectionAdapter.ViewHolder(itemView)
    }

    /**
     * Negative item types -1..-4 become positive view types 1..4, and any other item type becomes
     * -1.
     */
    override fun getCustomItemViewType(itemType: Int, groupPosition: Int): Int {
        return when (itemType) {
            -1 -> 1
            -2 -> 2
            -3 -> 3
            -4 -> 4
            else -> -1
        }
    }

    override fun onBindSectionHeader(
        holder: QMUIStickySectionAdapter.ViewHolder,
        groupPosition: Int,
        section: QMUISection<StateItem, ItemTriple>
    ) {
        with(holder.itemView) {
            // The header name must contain "@". The part before it is the name and the part after
            // it is a "??"-separated attribute list. For "Motor@220V??50Hz??IP54??Steel" the name
            // is "Motor" and there are four attributes.
            findViewById<TextView>(R.id.tv_model_name).text =
                section.header.name.split("@")[0] // 模组名称加载
            // Cleared first because holders are recycled; without this, chips from an earlier bind
            // would stay next to the new ones.
            findViewById<LinearLayout>(R.id.ll_module_content)
                .removeAllViews()
            // Only the first three attributes are kept. When more than three exist, the third slot
            // shows "..." instead of its value, so the example above gives chips "220V", "50Hz",
            // "...". Every other chip's text comes from showMaxLength with 4 and "...".
            section.header.name.split("@")[1].split("??")
                .filterIndexed { index, s ->
                    index < 3
                }
                .forEachIndexed { index, s -> // 物料属性截取最多加载前三个属性
                    val txtView = View.inflate(this.context, R.layout.detail_header_module, null)
                    (txtView as TextView).text =
                        if (index == 2 && section.header.name.split("@")[1].split("??").size > 3) {
                            "..."
                        } else {
                            showMaxLength(s, 4, "...")
                        } // 模组属性
                    findViewById<LinearLayout>(R.id.ll_module_content).addView(txtView)
                }
            //点击更多 view
            findViewById<ImageView>(R.id.iv_item_header).apply {
                // The icon and the bottom line both follow section.isFold; the line shows only when it
                // is false.
                this.setImageResource(
                    if (section.isFold) {
                        R.mipmap.icon_detail_narrow
                    } else {
                        R.mipmap.icon_detail_expandd
                    }
                )

                this.setOnClickListener(throttleClick(200L) {
                    // The pinned sticky copy of a header passes groupPosition; a normal header
                    // passes its holder's adapter position.
                    toggleFold(if (holder.isForStickyHeader) groupPosition else holder.adapterPosition, false)
                })
            }
            if (!section.isFold) {
                findViewById<View>(R.id.bottom_line).showView()
            } else {
                findViewById<View>(R.id.bottom_line).hideView()
            }
        }
    }

    override fun onBindSectionItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        groupPosition: Int,
        section: QMUISection<StateItem, ItemTriple>,
        itemIndex: Int
    ) {
        // extra must be an OrderModularBean, since the cast below fails for any other type.
        val modularBean =
            section.getItemAt(itemIndex).extra
        with(holder.itemView) {
            findViewById<TextView>(R.id.tv_module_name).text = emptyToBlank(
                str = (modularBean as OrderModularBean).modularName, default = "-"
            ) // 模组名称

            // Cleared before adding rows so a recycled holder does not keep rows from an earlier
            // item. A null fields list leaves the container empty.
            findViewById<LinearLayout>(R.id.ll_detail_standard).removeAllViews()
            modularBean.fields?.forEach { items -> // 标准属性加载循环
                val itemView = View.inflate(this.context, R.layout.detail_standard_item, null)
                // Each field becomes one row of name, material model and amount, each formatted by
                // toStringFormat with "-" as the fallback.
                itemView.findViewById<TextView>(R.id.tv_standard_title).text =
                    toStringFormat(items.fieldName, "-") // 标准属性名称
                itemView.findViewById<TextView>(R.id.tv_standard_value).text =
                    toStringFormat(items.materialModel, "-") // 标准属性值
                itemView.findViewById<TextView>(R.id.tv_standard_unit).text =
                    toStringFormat(items.fieldValueAmount, "-") // 单位值

                findViewById<LinearLayout>(R.id.ll_detail_standard).addView(itemView)
            }

            val customizeInfoList = modularBean.customizeInfoList
            // Only null hides the view. An empty list still shows it, with empty text, and several
            // entries appear one per line.
            if (customizeInfoList != null) { //定制信息不为空时
                findViewById<TextView>(R.id.tv_custom_info).showView()
                findViewById<TextView>(R.id.tv_custom_info).text =
                    customizeInfoList.joinToString(separator = "\n") // 多个用\n拼接
            } else {
                findViewById<TextView>(R.id.tv_custom_info).hideView()
            }
        }
    }

}
