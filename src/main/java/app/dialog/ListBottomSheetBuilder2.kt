/*
 * Builds a QMUI bottom sheet that shows a single-choice list of string pairs, displaying only each
 * pair's first value. onCreateContentView inflates the sheet layout and binds the items through
 * RecyclerHelper. Each row's CheckBox is given a click action that records selectedIndex, notifies
 * the listener, refreshes the list and dismisses the sheet. A selectedIndex of -1 means no row
 * starts checked.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.storage.DebouncedClickListener
import app.storage.RecyclerHelper
import com.calvirex.module_base.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ListBottomSheetBuilder2(
    context: Context,
    private val mItems: ArrayList<Pair<String, String>>,
    var itemLayoutId: Int = 0,
    var listener: OnItemClickListener? = null,
    var selectedIndex: Int = -1
) :
    QMUIBottomSheetBaseBuilder<ListBottomSheetBuilder2>(context) {

    /**
     * 创建内容视图：单选列表，点击后回调并关闭弹窗
     */
    override fun onCreateContentView(
        bottomSheet: QMUIBottomSheet,
        rootLayout: QMUIBottomSheetRootLayout,
        context: Context
    ): View {
        // 0 means no layout was given; the default is written back to the field, so later builds
        // reuse it.
        if (itemLayoutId == 0) {
            itemLayoutId = R.layout.item_bottom_sheet
        }
        val topView: View = View.inflate(context, R.layout.layout_bottom_sheet, null)
        RecyclerHelper(topView.findViewById(R.id.rv_bottom_sheet) as RecyclerView)
            .bindAdapter(
                mItems,
                object : RecyclerHelper.ItemBinder {
                    override fun bind(holder: EasyRVHolder, position: Int) {
                        val first = mItems[position].first
                        val cbBottomSheet = holder.itemView.findViewById<CheckBox>(R.id.cb_bottom_sheet)
                        cbBottomSheet.text = first
                        // The checked state is recomputed on every bind, so only the row at
                        // selectedIndex is checked, and with -1 none is.
                        cbBottomSheet.isChecked = position == selectedIndex
                        // Each bind creates a new ItemClickAction that captures this row's
                        // CheckBox, text and position.
                        cbBottomSheet.setOnClickListener(DebouncedClickListener(200, ItemClickAction(cbBottomSheet, first, position)))
                    }

                    inner class ItemClickAction(
                        private val cbBottomSheet: CheckBox?,
                        private val first: String?,
                        private val position: Int
                    ) : (View) -> Unit {

                        override fun invoke(view: View) {
                            // This is set before notifyDataSetChanged, so the rebind checks the
                            // clicked row and unchecks the previous one.
                            selectedIndex = position
                            listener?.onClick(bottomSheet, cbBottomSheet, position, first)
                            val rvBottomSheet = topView.findViewById<RecyclerView>(R.id.rv_bottom_sheet)
                            rvBottomSheet.adapter?.notifyDataSetChanged()
                            bottomSheet?.dismiss()
                        }
                    }
                }, object : RecyclerHelper.LayoutTypeResolver {
                    // Always returns type 0, so every row uses itemLayoutId.
                    override fun setMultiCellView(type: Int): Int {
                        return 0
                    }
                }, itemLayoutId)
        // Being cancelable lets the user close the sheet without choosing; selectedIndex then
        // stays as it was and the listener is not called.
        bottomSheet.setCancelable(true)
        return topView
    }

    interface OnItemClickListener {
        /**
         * Receives the sheet, the clicked CheckBox, its position and the pair's first value.
         */
        fun onClick(dialog: QMUIBottomSheet?, view: View?, position: Int, text: String?)
    }
}
