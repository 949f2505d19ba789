/*
 * Binds a sticky, foldable section list for choosing purchase items. Each header shows a module
 * name and a thumbnail parsed from the header's name, and each item expands a ModularBean into one
 * inflated row per field. Rows write selection changes straight back into the field objects, so
 * the bean holds the chosen state and a later rebind redraws it from there. Folding goes through
 * toggleFold on the base adapter.
 */
package com.calvirex.module_project.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_base.bean.ModularBean
import com.calvirex.module_project.R
import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import app.cache.GlideImageEngine
import app.model.ItemTriple
import app.model.StateItem
import app.util.AppUtils.formatString
import app.util.AppUtils.toStringFormatWrap

class ChosePurchaseAdapter(layoutResId: Int, headerResId: Int) :
    BaseChosenSectionAdapter(layoutResId, headerResId) {

    override fun onBindSectionHeader(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>
    ) {
        with(holder.itemView) {
            // header text holds the module name and its image url, separated by '@'
            val textList = (section.header as StateItem).name.split("@")
            var moduleName = ""
            var modulePic = ""
            if (textList.isNotEmpty()) {
                moduleName = textList[0]
                // Only a split into exactly two parts supplies an image: "Pumps@u" gives name
                // "Pumps" and image "u", whereas "A@b@c" keeps name "A" and leaves the image
                // empty.
                if (textList.size == 2) {
                    modulePic = textList[1]
                }
            }

            findViewById<TextView>(R.id.tv_model_name).text = moduleName
            GlideImageEngine.instance!!.loadThumbnail(
                context,
                modulePic,
                findViewById<ImageView>(R.id.iv_template_img),
                R.mipmap.app_loading_error
            )
            val ivItemHeader = findViewById<ImageView>(R.id.iv_item_header)
            ivItemHeader.setImageResource(
                if (section.isFold) R.mipmap.task_arrow_down else R.mipmap.task_arrow_up
            )
            ivItemHeader.setOnClickListener(throttleClick(200L) {
                // A sticky header copy is bound apart from the list rows, so it uses the bound
                // position. A normal row reads adapterPosition at click time, which follows any
                // shift of rows since binding. The 200 ms throttle drops repeated taps.
                toggleFold(if (holder.isForStickyHeader) position else holder.adapterPosition, true)
            })
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindSectionItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        position: Int,
        section: QMUISection<StateItem, ItemTriple>,
        index: Int
    ) {
        val item = section.getItemAt(index)
        val moduleBean = item.extra as ModularBean

        with(holder.itemView) {

            // The gap above a row is dropped only for the first item of each section.
            findViewById<View>(R.id.top_space).visibility = if (index == 0) View.GONE else View.VISIBLE

            findViewById<TextView>(R.id.tv_module_name).text =
                this@ChosePurchaseAdapter.formatString(moduleBean.modularName)

            // Holders are reused, so earlier field rows are cleared first; without this each
            // rebind would append another copy of the rows.
            findViewById<LinearLayout>(R.id.ll_item_task).removeAllViews()

            moduleBean.fields?.forEach { fields ->
                val itemView = View.inflate(context, R.layout.item_parchas_standard, null)
                with(itemView) {
                    findViewById<TextView>(R.id.tv_standard_value).text =
                        this@ChosePurchaseAdapter.formatString(fields.materialModel)
                    val cbLeftChose = findViewById<CheckBox>(R.id.cb_left_chose)
                    // When isPurchaseUse is 1 the box is disabled and its checked state is left as
                    // inflated; for any other value it mirrors isSelected, where 1 means checked.
                    if (fields.isPurchaseUse == 1) {
                        cbLeftChose.isEnabled = fields.isPurchaseUse == 0
                    } else {
                        cbLeftChose.isChecked = fields.isSelected == 1
                    }
                    findViewById<TextView>(R.id.tv_right_num).text =
                        this@ChosePurchaseAdapter.toStringFormatWrap(fields.fieldValueAmount)
                    val btnSelect = findViewById<Button>(R.id.btn_select)
                    // The button is enabled only when isPurchaseUse is 0.
                    btnSelect.isEnabled = fields.isPurchaseUse == 0
                    btnSelect.setOnClickListener(throttleClick(200L) {
                        cbLeftChose.isChecked = !cbLeftChose.isChecked
                        // Storing 1 or 0 back into the field keeps the bean in step, so the next
                        // bind restores the box from isSelected.
                        fields.isSelected = if (cbLeftChose.isChecked) 1 else 0
                    })
                }
                findViewById<LinearLayout>(R.id.ll_item_task).addView(itemView)
            }

        }

    }

    /**
     * Maps item types -1 to -4 onto view types 1 to 4; any other item type, including non-negative
     * ones, yields -1.
     */
    override fun getCustomItemViewType(itemType: Int, subItemType: Int): Int {
        return when (itemType) {
            -1 -> 1
            -2 -> 2
            -3 -> 3
            -4 -> 4
            else -> -1
        }
    }
}
