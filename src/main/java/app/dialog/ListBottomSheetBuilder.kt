/*
 * Shows a single-choice list of strings in a QMUI bottom sheet. Each row is a CheckBox, checked
 * when its position equals selectedIndex, which starts at -1 (no row checked). A tap stores the
 * new index, reports it through the listener, redraws the list and closes the sheet.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.storage.RecyclerHelper
import app.storage.DebouncedClickListener
import com.calvirex.module_base.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 列表选择器
 *
 * implement :
 *
 * [ListBottomSheetBuilder.onCreateContentView]
 *
 */
class ListBottomSheetBuilder(
    context: Context,
    private var mItems: List<String>,
    private var itemLayoutRes: Int = 0,
    private var mOnSheetItemClickListener: OnSheetItemClickListener,
    private var selectedIndex: Int = -1
) : QMUIBottomSheetBaseBuilder<ListBottomSheetBuilder>(context) {

    override fun onCreateContentView(bottomSheet: QMUIBottomSheet, rootLayout: QMUIBottomSheetRootLayout, context: Context): View {
        // 0 means no custom row layout; the default is written back into the field, so later
        // builds reuse it.
        if (itemLayoutRes == 0) itemLayoutRes = R.layout.item_bottom_sheet

        val view = View.inflate(context, R.layout.layout_bottom_sheet, null)

        RecyclerHelper(view.findViewById(R.id.rv_bottom_sheet))
            .bindAdapter(mItems, object : RecyclerHelper.ItemBinder {
                override fun bind(holder: EasyRVHolder, position: Int) {
                    val itemStr = mItems[position]
                    val cb = holder.itemView.findViewById<CheckBox>(R.id.cb_bottom_sheet)
                    cb.text = itemStr
                    cb.isChecked = position == selectedIndex
                    cb.setOnClickListener(DebouncedClickListener(200L) { v ->
                        selectedIndex = position
                        mOnSheetItemClickListener.onClick(bottomSheet, cb, position, itemStr)
                        view.findViewById<RecyclerView>(R.id.rv_bottom_sheet).adapter?.notifyDataSetChanged()
                        bottomSheet.dismiss()
                    })
                }

            }, SingleCellType, itemLayoutRes)
        // The user can cancel the sheet without choosing, and then the listener is not called.
        mDialog.setCancelable(true)
        return view
    }

    object SingleCellType : RecyclerHelper.LayoutTypeResolver {
        /**
         * Every position returns type 0, so all rows share itemLayoutRes.
         */
        override fun setMultiCellView(position: Int) = 0
    }

    fun interface OnSheetItemClickListener {
        fun onClick(dialog: QMUIBottomSheet, itemView: View, position: Int, selectedVal: String)
    }
}
