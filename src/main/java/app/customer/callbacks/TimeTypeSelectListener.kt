/*
 * Applies a pick from the repayment cycle bottom sheet. The cycle code goes into
 * select_time_type's tag and the label into its text. select_pay_time's text and tag are then
 * cleared, so a pay time must be picked again after the cycle changes.
 */
package app.customer.callbacks

import android.view.View
import android.widget.TextView
import app.dialog.ListBottomSheetBuilder2
import app.util.AppUtils
import com.calvirex.module_customer.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * 还款周期切换监听器
 */
class TimeTypeSelectListener(
    private val owner: PaymentTypeHost
) : ListBottomSheetBuilder2.OnItemClickListener {
    override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, cycle: String?) {
        // Position 0 maps to "1" (每周) and position 1 to "2" (每月), the same codes
        // ContractPaymentItemBinder reads as paymentCycle; any other position throws.
        owner.activity.findViewById<TextView>(R.id.select_time_type).setTag(
            AppUtils.formatString(owner.activity, arrayListOf(Pair("每周", "1"), Pair("每月", "2"))[position].second)
        )
        owner.activity.findViewById<TextView>(R.id.select_time_type).text = cycle
        owner.activity.findViewById<TextView>(R.id.select_pay_time).text = ""
        owner.activity.findViewById<TextView>(R.id.select_pay_time).tag = ""
    }
}
