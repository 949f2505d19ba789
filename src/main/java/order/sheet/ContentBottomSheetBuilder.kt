/*
 * Builds a QMUI bottom sheet whose content is a view given up front. onCreateContentView returns
 * that same contentView on every call instead of creating one, so the caller must set the view up
 * beforehand.
 */
package order.sheet

import android.content.Context
import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout

 class ContentBottomSheetBuilder(context: Context?, val contentView: View) : QMUIBottomSheetBaseBuilder<ContentBottomSheetBuilder>(context) {

    override fun onCreateContentView(
        bottomSheet: QMUIBottomSheet,
        rootLayout: QMUIBottomSheetRootLayout,
        context: Context
    ): View {
        return contentView
    }


}
