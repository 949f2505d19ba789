package com.calvirex.module_base.views

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.calvirex.module_base.bean.StandardFieldsBean
import com.qmuiteam.qmui.widget.section.QMUISection as ListItem

class ModelCalcViewInputWatcher(bean: StandardFieldsBean, hostView: ModelCalcView, view: View, tag: Int, item: ListItem<*, *>, position: Int) :
	TextWatcher {

	private val bean = bean
	private val hostView = hostView
	private val view = view
	private val tag = tag

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
	}

	override fun afterTextChanged(s: Editable?) {
		// The view's tag (the section index, shared by the section's rows) must still match the tag
		// this watcher was built with; the adapter removes a reused field's old watcher. Empty text
		// leaves the bean unchanged.
		if (this.view.getTag() == this.tag && hostView.toStringFormat(s).isNotEmpty()) {
			bean.fieldValueAmount = (
				hostView.toSafeInt(
					hostView.toStringFormat(
						s,
						"0"
					), 0
				)
			)
		}
	}
}
