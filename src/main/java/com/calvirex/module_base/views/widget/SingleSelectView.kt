/*
 * Renders a titled form row that edits one TemplateFieldBean through one of three pickers: a
 * separate multi-choice screen, a single-choice bottom sheet, or a date/time picker. initSelector
 * chooses the picker from its type argument and writes each selection back into the bean's
 * materialModel and fieldMaterialId. The multi-choice case is asynchronous: a click records the
 * bean in pendingFieldBean and starts CommonMultiChoseActivity, and the answer arrives later
 * through the "MULTI_CHOSE_RESULT" LiveEventBus key that each constructor observes. The canClear
 * flag shared by both constructors controls whether the clear icon follows the text and whether
 * clearing is allowed.
 */
package com.calvirex.module_base.views.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.dialog.DialogHelper
import app.dialog.ListBottomSheetBuilder
import app.format.UiHelper
import app.util.click
import app.storage.DebouncedClickListener
import com.calvirex.module_base.R
import com.calvirex.module_base.base.BaseActivity
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_base.bean.TemplateFieldBean
import com.calvirex.module_base.common.CommonMultiChoseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import app.format.toStringFormat
import app.format.viewGone
import app.format.viewShow
import app.util.compoundDrawableStart
import app.util.viewGone
import app.util.viewShow
import app.util.toFmt

/**
 * A FrameLayout that wraps one inflated row layout; every child lookup below goes through
 * mWidgetView by id rather than through cached references.
 */
class SingleSelectView : FrameLayout, UiHelper {

    /**
     * Root of the inflated row; assigned in both constructors before any listener that reads it is
     * attached.
     */
    var mWidgetView: View
    /**
     * Set only by setCanClear; read both when the text changes and when the clear icon is clicked,
     * so it can be turned on after initSelector.
     */
    private var canClear = false

    // Field whose result from the multi-choice screen is awaited
    private var pendingFieldBean: TemplateFieldBean? = null

    /**
     * The context must be a BaseActivity, because the bus observer uses it as its lifecycle owner;
     * any other context throws a ClassCastException here.
     */
    constructor(context: Context) : super(context) {
        mWidgetView = View.inflate(context, R.layout.layout_single_select, null)
        addView(mWidgetView)

        // Every SingleSelectView on screen observes the same key, so a result is handled only when
        // pendingFieldBean is set and is equal to the bean stored as this row's tag; other rows
        // return early and leave their state untouched.
        LiveEventBus.get("MULTI_CHOSE_RESULT", MultiChoseBean::class.java)
            .observe(context as BaseActivity, { bean ->

                if (pendingFieldBean == null || pendingFieldBean != mWidgetView.findViewById<TextView>(R.id.tv_right_select).tag as? TemplateFieldBean) return@observe
                val tvRightSelect = mWidgetView.findViewById<TextView>(R.id.tv_right_select)
                // A null or empty result list resets the row to its placeholder hint with no text.
                if (bean.itemList.isNullOrEmpty()) {
                    tvRightSelect.hint = "请选择"
                    tvRightSelect.text = ""
                } else {
                    // The row shows a fixed label only when at least one item has isChosed == 1; a
                    // list where nothing is chosen is treated like an empty one.
                    if (bean.itemList!!.any { it.isChosed == 1 }) {
                        tvRightSelect.text = "查看"
                    } else {
                        tvRightSelect.hint = "请选择"
                        tvRightSelect.text = ""
                    }
                }

                // The tag still holds the bean set by the type 2 branch, so the chosen values are
                // written into the same object the form reads.
                val fieldBean = tvRightSelect.tag as TemplateFieldBean
                // Example: items A (id 7, chosen), B (id 9, not chosen) and C (id 12, chosen) give
                // materialModel "A,C" and fieldMaterialId "7,12"; a null list gives empty strings
                // for both.
                fieldBean.materialModel = bean.itemList?.filter { it.isChosed == 1 }?.joinToString(",") { it.name.toString() } ?: ""
                fieldBean.fieldMaterialId = bean.itemList?.filter { it.isChosed == 1 }?.joinToString(",") { it.id.toString() } ?: ""

                // Clearing the pending bean means a later event on the same key is ignored until
                // this row is clicked again.
                pendingFieldBean = null
            })
        // Tapping the arrow forwards to the select text, so both share whichever click handler
        // initSelector installed.
        mWidgetView.findViewById<ImageView>(R.id.iv_right_arrow).click({ mWidgetView.findViewById<TextView>(R.id.tv_right_select).performClick() })
        mWidgetView.findViewById<TextView>(R.id.tv_right_select).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // When canClear is set, the clear icon is shown exactly while the select text is
            // non-empty; with canClear false the icon is never toggled here.
            override fun afterTextChanged(s: Editable?) {
                if (canClear) {
                    val ivClear = mWidgetView.findViewById<ImageView>(R.id.iv_clear)
                    if (s.toStringFormat().isEmpty()) {
                        ivClear.viewGone()
                    } else {
                        ivClear.viewShow()
                    }
                }
            }
        })
    }

    /**
     * Does the same setup as the single-argument constructor, so it has the same BaseActivity
     * requirement; a change to one body must also be made in the other.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mWidgetView = View.inflate(context, R.layout.layout_single_select, null)
        addView(mWidgetView)

        LiveEventBus.get("MULTI_CHOSE_RESULT", MultiChoseBean::class.java)
            .observe(context as BaseActivity, { bean ->

                if (pendingFieldBean == null || pendingFieldBean != mWidgetView.findViewById<TextView>(R.id.tv_right_select).tag as? TemplateFieldBean) return@observe
                val tvRightSelect = mWidgetView.findViewById<TextView>(R.id.tv_right_select)
                if (bean.itemList.isNullOrEmpty()) {
                    tvRightSelect.hint = "请选择"
                    tvRightSelect.text = ""
                } else {
                    if (bean.itemList!!.any { it.isChosed == 1 }) {
                        tvRightSelect.text = "查看"
                    } else {
                        tvRightSelect.hint = "请选择"
                        tvRightSelect.text = ""
                    }
                }

                val fieldBean = tvRightSelect.tag as TemplateFieldBean
                fieldBean.materialModel = bean.itemList?.filter { it.isChosed == 1 }?.joinToString(",") { it.name.toString() } ?: ""
                fieldBean.fieldMaterialId = bean.itemList?.filter { it.isChosed == 1 }?.joinToString(",") { it.id.toString() } ?: ""

                pendingFieldBean = null
            })
        mWidgetView.findViewById<ImageView>(R.id.iv_right_arrow).click({ mWidgetView.findViewById<TextView>(R.id.tv_right_select).performClick() })
        mWidgetView.findViewById<TextView>(R.id.tv_right_select).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (canClear) {
                    val ivClear = mWidgetView.findViewById<ImageView>(R.id.iv_clear)
                    if (s.toStringFormat().isEmpty()) {
                        ivClear.viewGone()
                    } else {
                        ivClear.viewShow()
                    }
                }
            }
        })
    }

    /**
     * Only flips the flag; the clear icon's visibility updates on the next text change, not
     * immediately.
     */
    fun setCanClear(canClear: Boolean) {
        this.canClear = canClear
    }

    /**
     * type 2: multi choice screen, type 3: single choice bottom sheet,
     * otherwise a time picker (type 5 picks the date only).
     */
    fun initSelector(type: Int, fieldBean: TemplateFieldBean) {
        mWidgetView.findViewById<TextView>(R.id.tv_left_title).apply {
            text = fieldBean.fieldName.toStringFormat()

            // The start drawable is added only for required fields; nothing here removes it if the
            // same view is set up again for an optional field.
            if (fieldBean.required == 1) {
                compoundDrawableStart(R.mipmap.icon_left_star)
            }
        }

        mWidgetView.findViewById<TextView>(R.id.tv_right_select).apply {
            // The hint comes from the field's controlTips; the type branches below may replace the
            // text but leave this hint in place.
            hint = fieldBean.controlTips.toStringFormat()
        }

        when (type) {
            2 -> {
                mWidgetView.findViewById<TextView>(R.id.tv_right_select).apply {
                    tag = fieldBean
                    // The row shows the fixed label when a model string is already stored, so an
                    // edited form opens showing it has a selection.
                    if (fieldBean.materialModel.toStringFormat().isNotEmpty()) {
                        text = "查看"
                    } else {
                        text = ""
                    }
                }
                mWidgetView.findViewById<TextView>(R.id.tv_right_select).click {
                    // Records which bean is awaiting a result before the screen is launched; the
                    // bus observer compares against it.
                    pendingFieldBean = it.tag as TemplateFieldBean
                    val dataList = ArrayList<ChoseItemBean>()
                    // Items are pre-checked by exact match of their model name against the
                    // comma-split stored models, e.g. stored "A,C" checks items named A and C but
                    // not "A C".
                    val checkedMaterials = fieldBean.materialModel?.split(",")
                    fieldBean.materials?.forEach {
                        dataList.add(
                                ChoseItemBean(it.materialModel.toStringFormat(),
                                        it.fieldMaterialId.toStringFormat(),
                                        if (checkedMaterials.orEmpty().contains(it.materialModel.toStringFormat())) 1 else 0))
                    }
                    // The result does not come back through this call; it arrives later on the bus
                    // key handled in the constructor.
                    CommonMultiChoseActivity.start(
                            it.context,
                            MultiChoseBean(dataList),
                            fieldBean.fieldName.toStringFormat())
                }
            }
            3 -> {
                // Captured once here, so the sheet shows the material list as it was when
                // initSelector ran.
                val materials = fieldBean.materials.orEmpty()
                mWidgetView.findViewById<TextView>(R.id.tv_right_select).apply {
                    text = fieldBean.materialModel.toStringFormat()
                    // In this mode the tag holds the selected material id string, not the bean; it
                    // marks the current choice in the sheet.
                    tag = fieldBean.fieldMaterialId
                    // DebouncedClickListener with 200 ms keeps a quick double tap from opening two
                    // sheets.
                    setOnClickListener(DebouncedClickListener(200L) {
                        ListBottomSheetBuilder(
                                this.context,
                                materials.map { it.materialModel.toStringFormat() }.toMutableList(),
                                selectedIndex = materials.find { it.fieldMaterialId == mWidgetView.findViewById<TextView>(R.id.tv_right_select).tag.toStringFormat() }?.run { materials.indexOf(this) }
                                        ?: -1,
                                mOnSheetItemClickListener = object : ListBottomSheetBuilder.OnSheetItemClickListener {
                                    // position indexes the same materials list used to build the
                                    // sheet, so the id and the model stay paired with the text the
                                    // user picked.
                                    override fun onClick(dialog: QMUIBottomSheet, itemView: View, position: Int, selectedText: String) {
                                        mWidgetView.findViewById<TextView>(R.id.tv_right_select).tag = materials[position].fieldMaterialId.toStringFormat()
                                        mWidgetView.findViewById<TextView>(R.id.tv_right_select).text = selectedText
                                        fieldBean.fieldMaterialId = materials[position].fieldMaterialId.toStringFormat()
                                        fieldBean.materialModel = materials[position].materialModel
                                    }
                                }).build().show()
                    })
                }
                // Clearing resets the tag, the text and both bean fields together, so the next
                // sheet opens with no preselected row (index -1).
                mWidgetView.findViewById<ImageView>(R.id.iv_clear).click({
                    if (canClear) {
                        val tvRightSelect = mWidgetView.findViewById<TextView>(R.id.tv_right_select)
                        if (!tvRightSelect.text.toStringFormat().isNullOrEmpty()) {
                            mWidgetView.findViewById<TextView>(R.id.tv_right_select).tag = ""
                            mWidgetView.findViewById<TextView>(R.id.tv_right_select).text = ""
                            fieldBean.fieldMaterialId = ""
                            fieldBean.materialModel = ""
                        }
                    }
                })
            }
            else -> {
                mWidgetView.findViewById<TextView>(R.id.tv_right_select).apply {
                    text = fieldBean.materialModel.toStringFormat()
                    // In the time modes the tag holds the bean itself, which the picker callback
                    // and the clear handler cast back to write materialModel.
                    tag = fieldBean

                    // Type 5 stores "yyyy-MM-dd" and enables only the first three picker flags;
                    // every other type stores "yyyy-MM-dd HH:mm" and enables the first five. The
                    // context must be an Activity so the picker can attach to its content root.
                    setOnClickListener(DebouncedClickListener(200L) {
                        DialogHelper.build21DefaultTimePicker(
                                it.context,
                                { date, _ ->
                                    text = if (type == 5) date.toFmt("yyyy-MM-dd") else date.toFmt("yyyy-MM-dd HH:mm")
                                    (tag as TemplateFieldBean).materialModel = if (type == 5) date.toFmt("yyyy-MM-dd") else date.toFmt("yyyy-MM-dd HH:mm")
                                },
                                *(if (type == 5) booleanArrayOf(true, true, true, false, false, false)
                                else booleanArrayOf(true, true, true, true, true, false)),
                                view = it,
                                title = "",
                                root = (context as Activity).findViewById<View>(android.R.id.content) as ViewGroup)!!.show()
                    })
                }

                // Clears only materialModel and the text; nothing is done when canClear is false
                // or the text is already empty.
                mWidgetView.findViewById<ImageView>(R.id.iv_clear).click({
                    if (canClear) {
                        val tvRightSelect = mWidgetView.findViewById<TextView>(R.id.tv_right_select)
                        if (!tvRightSelect.text.toStringFormat().isNullOrEmpty()) {
                            (mWidgetView.findViewById<TextView>(R.id.tv_right_select).tag as TemplateFieldBean).materialModel = ""
                            mWidgetView.findViewById<TextView>(R.id.tv_right_select).text = ""
                        }
                    }
                })
            }
        }
    }
}
