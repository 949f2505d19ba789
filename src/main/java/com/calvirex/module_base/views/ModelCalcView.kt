/*
 * A FrameLayout that inflates one of two calculator layouts and keeps a BigDecimal count in step
 * with its EditText. The minus and plus buttons step the count by 1 between 0 and maxValue and
 * write it to the field. The field's watcher then parses each non-empty text back into
 * currentValue, so typed and stepped values share one state. initInputViewbyInfoBean binds the
 * field to one list row's bean.
 */
package com.calvirex.module_base.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.calvirex.module_base.R
import com.calvirex.module_base.bean.ArrivalInventoryListBean
import app.format.UiHelper
import app.util.click as clickWithInterval
import kotlinx.android.synthetic.main.view_model_calc.view.*
import java.math.BigDecimal

@SuppressLint("SetTextI18n")
class ModelCalcView(ctx: Context, attrs: AttributeSet) :
    FrameLayout(ctx, attrs),UiHelper {


    private var currentValue: BigDecimal = BigDecimal(0)
    var mRootView: View
    /**
     * Stays 0 until set, which blocks the plus button; initInputViewbyInfoBean sets it from
     * shipmentAmount.
     */
    var maxValue: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModelCalcView)
        // The default 1 picks view_model_calc, and any other value picks view_detail_calc.
        val layoutStyle = typedArray.getInt(R.styleable.ModelCalcView_calcLayoutStyle, 1)
        typedArray.recycle()
        mRootView = if (layoutStyle == 1
        ) {
            View.inflate(ctx, R.layout.view_model_calc, null)
        } else {
            View.inflate(ctx, R.layout.view_detail_calc, null)
        }
        mRootView.apply {
            iv_calc_sub.clickWithInterval {
                // Steps down only when at least 1 remains, so the button never goes below 0, and a
                // value of 0.5 stays.
                if (currentValue.compareTo(BigDecimal(1)) >= 0) {
                    currentValue = currentValue.subtract(BigDecimal(1))
                    val stringValue = formatTrailingCalc(currentValue.toString(), "0")
                    // setText fires the watcher below, which parses the text into currentValue
                    // again.
                    et_calc_value.setText(stringValue)
                    et_calc_value.setSelection(toStringFormat(stringValue).length)
                }
            }
            iv_calc_add.clickWithInterval {
                // Add is allowed while the result does not exceed maxValue. compareTo ignores scale, so 5.00
                // matches 5.
                if (currentValue.add(BigDecimal(1)).compareTo(BigDecimal(maxValue)) <= 0) {
                    currentValue = currentValue.add(BigDecimal(1))
                    val stringValue = formatTrailingCalc(currentValue.toString(), "0")
                    et_calc_value.setText(stringValue)
                    et_calc_value.setSelection(
                        toStringFormat(stringValue).length
                    )
                }
            }
            et_calc_value.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Clearing the field keeps the last value in currentValue.
                    if (!s.isNullOrEmpty()) {
                        val value =
                            formatTrailingCalc(s.toString(), "0.00")
                        currentValue = BigDecimal(value)
                    }
                }
            })
        }
        addView(mRootView)
    }

    /**
     * 获取数值
     */
    fun getCalcValue(): BigDecimal {
        return currentValue
    }

    /**
     * 获取当前的EditText对象
     */
    fun getInputView(): EditText {
        return mRootView.et_calc_value
    }

    /**
     * Binds the count of one arrival row (itemView carries its position as tag): it starts at what was typed, or
     * the shipped amount, goes up to the shipped amount, and what is typed is kept in the row's calcAmont.
     */
    fun initInputViewbyInfoBean(itemView: View, position: Int, bean: ArrivalInventoryListBean) {
        val input = getInputView()
        (input.getTag(R.id.et_calc_value) as? TextWatcher)?.let { input.removeTextChangedListener(it) }
        // A null shipmentAmount gives 0, which disables adding.
        maxValue = bean.shipmentAmount ?: 0
        // This is set before the new watcher is added, so the initial text is not written back to
        // the bean.
        input.setText(bean.calcAmont ?: bean.shipmentAmount?.toString().orEmpty())
        input.setTag(R.id.et_calc_value, object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Writes only while the row view still carries this position as its tag, e.g. tag
                // 3 for position 3. It stores the raw text, even when empty.
                if (itemView.tag == position) bean.calcAmont = s?.toString()
            }
        }.also { input.addTextChangedListener(it) })
    }


}
