/*
 * Builds a QMUI bottom sheet whose body is a view the caller creates up front; the base builder
 * handles the sheet itself and asks this class only for that content.
 */
package app.dialog

import android.content.Context
import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout

/**
 * 自定义内容的底部弹窗
 *
 * implement :
 *
 * [CustomViewBottomSheetBuilder.onCreateContentView]
 *
 */
class CustomViewBottomSheetBuilder(
    context: Context,
    private val contentView: View
) : QMUIBottomSheetBaseBuilder<CustomViewBottomSheetBuilder>(context) {

    override fun onCreateContentView(
        bottomSheet: QMUIBottomSheet,
        rootLayout: QMUIBottomSheetRootLayout,
        context: Context
    ): View {
        // Returns the same view instance on every call, so it is never rebuilt.
        return contentView
    }
}
