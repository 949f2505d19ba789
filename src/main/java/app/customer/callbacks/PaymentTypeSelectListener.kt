/*
 * Records a payment type pick on the target TextView. The tag holds position times ten passed
 * through AppUtils.toStringFormatWrap, and the text holds the option label.
 */
package app.customer.callbacks

import android.view.View
import android.widget.TextView
import app.dialog.ListBottomSheetBuilder2
import app.util.AppUtils
import com.calvirex.module_customer.ui.ContractPaymentActivity

class PaymentTypeSelectListener(private val activity: ContractPaymentActivity, private val target: View) : ListBottomSheetBuilder2.OnItemClickListener {
    override fun onClick(dialog: com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet?, itemView: View?, position: Int, option: String?) {
        (target as TextView).tag = AppUtils.toStringFormatWrap(activity, position * 10)
        target.text = option
    }
}
