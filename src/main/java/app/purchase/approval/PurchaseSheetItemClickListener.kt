/*
 * Bottom-sheet row listener that records the picked row on a form single selector and then runs a
 * caller-supplied callback.
 */
package app.purchase.approval

import app.dialog.ListBottomSheetBuilder.OnSheetItemClickListener
import android.view.View
import com.calvirex.module_base.bean.PurchaseMaterialBean
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_project.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

class PurchaseSheetItemClickListener(
        private val selector: FormSingleSelector,
        private val items: List<*>,
        private val labels: List<String>,
        private val callback: () -> Unit
) : OnSheetItemClickListener {

    override fun onClick(dialog: QMUIBottomSheet, itemView: View, position: Int, tag: String) {
        // Tags the selector with the index under R.id.first and items[position] under R.id.second,
        // then shows labels[position]. Picking position 2, for example, stores 2 and items[2] and
        // displays labels[2]. Both lists need more than position entries, and the callback runs
        // last so it sees the new tags.
        selector.setTag(R.id.first, position)
        selector.setTag(R.id.second, items[position])
        selector.setText(labels[position])
        callback()
    }
}
