/*
 * When a bottom-sheet item is picked, the target view, which must be a TextView, gets the position
 * formatted by SendOrderActivity's toStringFormatWrap as its tag and shows the item's tag string
 * as its text.
 */
package app.order.support

import android.view.View
import android.widget.TextView
import app.dialog.ListBottomSheetBuilder.OnSheetItemClickListener as OnItemClickListener
import com.calvirex.module_order.ui.place.SendOrderActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

class SheetItemClickListener(private val activity: SendOrderActivity, private val view: View) : OnItemClickListener {
    override fun onClick(dialog: QMUIBottomSheet, itemView: View, position: Int, tag: String) {
        (view as TextView).run {
            this.tag = with(activity) { position.toStringFormatWrap() }
            setText(tag)
        }
    }
}
