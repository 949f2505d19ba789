/*
 * A TextWatcher that copies the text of a ModelCalcView field into infoBean.calcAmont. It acts
 * only on non-empty text, and only while view's tag, formatted through hostView.toStringFormat,
 * equals the tag given at construction. That way a recycled row view no longer writes to a bean it
 * has left.
 */
package com.calvirex.module_base.views

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.calvirex.module_base.bean.ArrivalInventoryListBean

class ModelCalcViewInfoBeanWatcher(
	hostView: ModelCalcView,
	view: View,
	tag: Int,
	infoBean: ArrivalInventoryListBean
) :
	TextWatcher {

	private val infoBean = infoBean
	private val hostView = hostView
	private val view = view
	private val tag = tag

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
	}

	override fun afterTextChanged(s: Editable?) {
		if (this.hostView.toStringFormat(s).length > 0
		) {
			if (this.hostView.toStringFormat(this.view.getTag()) ==
				this.hostView.toStringFormat(this.tag)
			) {
				infoBean.calcAmont = this.hostView.toStringFormat(s)
			}
		}
	}
}
