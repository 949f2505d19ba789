/*
 * Binds a sticky section list for order standards, where each item row pairs a material selector
 * with a numeric calculator input backed by a StandardFieldsBean. Headers show a model name with a
 * delete icon. Custom rows hold editable free-text demand lines. User edits flow back into the
 * bean: the bottom-sheet pick sets the material fields, and a text watcher attached per bind
 * handles typed amounts. Custom demand rows are kept in step with section.header.views, and header
 * deletion is reported through the shared companion listener.
 */
package com.calvirex.module_order.adapter

import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.EmojiInputFilter
import app.dialog.ListBottomSheetBuilder2
import app.model.ItemTriple
import app.model.StateItem
import app.storage.InputUtils
import common.util.ViewUtils
import app.util.AppUtils
import com.qmuiteam.qmui.widget.section.QMUISection
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_base.bean.StandardFieldsBean
import com.calvirex.module_base.views.ModelCalcViewInputWatcher
import com.calvirex.module_base.views.ModelCalcView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.place.OrderStandardActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import app.format.color
import app.util.AppUtils.toStringFormatWrap
import app.util.hideView
import app.util.showView
import app.util.AppUtils.hideView
import app.util.AppUtils.viewShow as showView

class StandardInputAdapter(itemViewResId: Int, headerResId: Int) : BaseChosenSectionAdapter(itemViewResId, headerResId) {

    /**
     * Callback that receives the header's name when that header's delete icon is tapped; it is
     * reached only through the companion deleteListener.
     */
    interface HeaderDeleteListener {
        fun onHeaderDelete(name: String)
    }

    /**
     * Type 2 inflates the bottom spacer layout and type 4 the custom item layout; any other type
     * gets an empty plain View. getCustomItemViewType produces these codes from negative section
     * indexes.
     */
    override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, viewType: Int): QMUIStickySectionAdapter.ViewHolder {
        var view = View(viewGroup.context)
        if (viewType == 2) {
            view = View.inflate(viewGroup.context,R.layout.layout_space_bottom,null)
        }
        else if (viewType == 4){
            view = View.inflate(viewGroup.context,R.layout.layout_cutome_item,null)
        }
        return QMUIStickySectionAdapter.ViewHolder(view)
    }


    override fun onBindSectionItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        sectionIndex: Int,
        section: QMUISection<StateItem, ItemTriple>,
        itemIndex: Int) {
        // Both casts assume every item is an ItemTriple whose extra is a StandardFieldsBean; any
        // other item throws ClassCastException here.
        val item = section.getItemAt(itemIndex) as ItemTriple
        val fieldInfo = item.extra as StandardFieldsBean
        holder.itemView.tag = sectionIndex

        val view = holder.itemView.findViewById<ModelCalcView>(R.id.calc_view)

        val calcView = view.mRootView

        val etCalcValue = calcView.findViewById<EditText>(R.id.et_calc_value)
        // A reused field drops the watcher of the row it showed before, so it writes only its own row.
        (etCalcValue.getTag(R.id.et_calc_value) as? TextWatcher)?.let { etCalcValue.removeTextChangedListener(it) }

        if (holder.itemView.tag == sectionIndex){
            // A fixed number forces the amount into the bean and locks the input and both buttons,
            // and no watcher is attached. Typed text therefore never reaches the bean for such
            // rows.
            if (fieldInfo.fixedNumber != null){
                fieldInfo.fieldValueAmount = AppUtils.intOrDefault(view,fieldInfo.fixedNumber, 0)
                etCalcValue.setText(AppUtils.toStringFormatWrap(view,fieldInfo.fixedNumber))
                etCalcValue.isEnabled = false
                view.mRootView.findViewById<ImageView>(R.id.iv_calc_sub).isEnabled = false
                view.mRootView.findViewById<ImageView>(R.id.iv_calc_add).isEnabled = false
            }else{
                // Rows are recycled, so a row that was locked for a fixed field must be explicitly
                // re-enabled when it shows an editable one.
                etCalcValue.isEnabled = true
                view.mRootView.findViewById<ImageView>(R.id.iv_calc_sub).isEnabled = true
                view.mRootView.findViewById<ImageView>(R.id.iv_calc_add).isEnabled = true
                view.maxValue = fieldInfo.max
                // The input's character limit is set from the same maxValue the calculator view
                // uses.
                InputUtils.setMaxLength(etCalcValue, view.maxValue)
                // The text is filled before the new watcher is attached, so showing the stored
                // amount does not trigger a write-back into the bean.
                etCalcValue.setText(AppUtils.toStringFormatWrap(view,fieldInfo.fieldValueAmount))
                // The watcher is kept in the tag under the input's id so the next bind of this row
                // can find it and detach it.
                etCalcValue.setTag(R.id.et_calc_value, ModelCalcViewInputWatcher(fieldInfo, view, holder.itemView,
                        sectionIndex, section,
                        itemIndex).also { etCalcValue.addTextChangedListener(it) })
            }
        }

        holder.itemView.findViewById<FormSingleSelector>(R.id.select_standards).setmTvTitle(showMaxLength(fieldInfo.fieldName,10,"..."))
        holder.itemView.findViewById<FormSingleSelector>(R.id.select_standards).setNecessary(fieldInfo.required == 1)
        holder.itemView.findViewById<FormSingleSelector>(R.id.select_standards).text = AppUtils.formatString(this,fieldInfo.materialModel)
        // The tag carries the current material id alongside the displayed model text.
        holder.itemView.findViewById<FormSingleSelector>(R.id.select_standards).tag = AppUtils.formatString(this,fieldInfo.fieldMaterialId)

        val list = ArrayList<Pair<String,String>>()

        // The context cast requires this adapter to be hosted in OrderStandardActivity. While
        // saveStatus is true, a required row with an empty material text or an empty amount gets
        // color_ffedeb, and every other row gets white. For example, required 1 with a chosen
        // material but an empty amount is tinted.
        val activity = holder.itemView.context as OrderStandardActivity
        if (activity.saveStatus.value == true){
            // highlight required fields that are still empty
            val color = if (fieldInfo.required == 1
                && (AppUtils.formatString(this,holder.itemView.findViewById<FormSingleSelector>(R.id.select_standards).text).isEmpty()
                        || AppUtils.toStringFormatWrap(this,fieldInfo.fieldValueAmount).isEmpty())
            ) R.color.color_ffedeb else R.color.color_white
            holder.itemView.setBackgroundColor(color(holder.itemView.context, color))
        }

        // Each material becomes a (model, id) pair for the sheet; null materials leave the list
        // empty.
        fieldInfo.materials?.let {
            for (index in it.indices) {
                list.add(Pair(AppUtils.formatString(this,fieldInfo.materials!![index].materialModel),AppUtils.formatString(this,fieldInfo.materials!![index].fieldMaterialId)))
            }
        }
        // A new listener is set on every bind, so the click always uses the bean and the list of
        // the row's current item.
        holder.itemView.findViewById<FormSingleSelector>(R.id.select_standards).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {

                // On a pick, the chosen pair's id is written to fieldMaterialId, and its model is
                // written to both materialDataName and materialModel. The tint rule is then
                // re-evaluated the same way as during bind.
                ListBottomSheetBuilder2(holder.itemView.context, list, 0,
                    listener = object : ListBottomSheetBuilder2.OnItemClickListener {
                        override fun onClick(sheet: QMUIBottomSheet?, view: View?, position: Int,text: String?) {
                            fieldInfo.fieldMaterialId = AppUtils.formatString(this@StandardInputAdapter,list[position].second)
                            fieldInfo.materialDataName = AppUtils.formatString(this@StandardInputAdapter,list[position].first)
                            fieldInfo.materialModel  = AppUtils.formatString(this@StandardInputAdapter,list[position].first)
                            holder.itemView.findViewById<FormSingleSelector>(R.id.select_standards).text = text
                            val activity = holder.itemView.context as OrderStandardActivity
                            if (activity.saveStatus.value == true){
                                val color = if (fieldInfo.required == 1
                                    && (AppUtils.formatString(this@StandardInputAdapter,holder.itemView.findViewById<FormSingleSelector>(R.id.select_standards).text).isEmpty()
                                            || AppUtils.toStringFormatWrap(this@StandardInputAdapter,fieldInfo.fieldValueAmount).isEmpty())
                                ) R.color.color_ffedeb else R.color.color_white
                                holder.itemView.setBackgroundColor(color(holder.itemView.context, color))
                            }
                        }
                    },
                    selectedIndex = fieldInfo.materials?.indexOfFirst { it.fieldMaterialId == fieldInfo.fieldMaterialId } ?: -1
                ).build().show()

            }
        })


    }

    override fun onBindSectionHeader(holder: QMUIStickySectionAdapter.ViewHolder,
                   sectionIndex: Int,
                   section: QMUISection<StateItem, ItemTriple>) {
        // Shows the header value, with "-" passed as the fallback argument.
        holder.itemView.findViewById<TextView>(R.id.tv_model_name).text = toStringFormat(section.header.value,"-")
        // The click is ignored when no deleteListener is set; otherwise the header's name is
        // passed on.
        ViewUtils.singleClick(holder.itemView.findViewById<ImageView>(R.id.iv_model_delete)) {
            deleteListener?.onHeaderDelete(section.header.name)
        }
    }

    override fun onBindCustomItem(
        holder: QMUIStickySectionAdapter.ViewHolder,
        sectionIndex: Int,
        section: QMUISection<StateItem, ItemTriple>?,
        itemViewType:Int){
        // Only item view type -4 is rebuilt here; other custom types bind nothing.
        if (itemViewType == -4){
            holder.itemView.tag = sectionIndex
            holder.itemView.findViewById<LinearLayout>(R.id.ll_custome_contanier).removeAllViews()
            // The container and section.header.views are cleared together before rebuilding from tags,
            // so the views list holds exactly the rows shown; rebinding without this would
            // duplicate rows.
            section!!.header.views.clear()
            // One demand row is restored per stored tag with its text. The add button appends an
            // empty row to the same container and views list.
            section.header.tags?.let {
                for (i in it.indices){
                    addCustomItem(holder.itemView,sectionIndex,holder,section,it[i])
                }
            }
            ViewUtils.singleClick(holder.itemView.findViewById<TextView>(R.id.tv_custom_add)) {
                addCustomItem(holder.itemView,sectionIndex,holder,section,"")
            }
        }
    }

    /**
     * Shows the container if hidden and appends one demand row to both the container and
     * section.header.views. Its delete button removes that same view from both and hides the
     * container once it is empty.
     */
    private fun addCustomItem(view:View,sectionIndex: Int,holder: QMUIStickySectionAdapter.ViewHolder,section: QMUISection<StateItem, ItemTriple>, text:String) {
        val containerView = holder.itemView.findViewById<LinearLayout>(R.id.ll_custome_contanier)
        if (!containerView.isShown){
            showView(containerView)
        }

        val itemView = View.inflate(view.context,R.layout.layout_demand_item,null)
        // The tag combines section index, current child count and the current time. For example,
        // section 3 with 2 rows gives "3_2_" plus millis. The time part keeps tags distinct even
        // after deletions shrink childCount and a later row reuses the same count.
        itemView.tag  = sectionIndex.toString() + "_" + containerView.childCount + "_" + System.currentTimeMillis()

        val editText = itemView.findViewById<EditText>(R.id.et_custome_demand)
        editText.setText(AppUtils.formatString(this, text))
        // Assigning a new array replaces any filters the layout declared with only the emoji
        // filter.
        editText.filters = arrayOf<InputFilter>(EmojiInputFilter())

        ViewUtils.singleClick(itemView.findViewById<ImageView>(R.id.iv_custome_delete)) {
            val deletedView = containerView.findViewWithTag<View>(itemView.tag)
            containerView.removeView(deletedView)
            section.header.views.remove(deletedView)
            if (containerView.childCount == 0){
                hideView(containerView)
            }
        }

        holder.itemView.findViewById<LinearLayout>(R.id.ll_custome_contanier).addView(itemView)
        section.header.views.add(itemView)

    }

    /**
     * Maps section indexes -1 through -4 to view types 1 through 4; every other index yields -1.
     */
    override fun getCustomItemViewType(sectionIndex: Int, itemIndex: Int): Int {
        return when (sectionIndex) {
            -1 -> {
                1
            }
            -2 -> {
                2
            }
            -3 -> {
                3
            }
            -4 -> {
                4
            }
            else -> {
                -1
            }
        }
    }

    companion object {
        /**
         * As a companion field, the listener is shared by every adapter instance. The last one
         * assigned receives all header deletes and stays referenced until it is set back to null.
         */
        @JvmField
        var deleteListener:HeaderDeleteListener? = null
    }
}
