/*
 * Stores a pick from the pay-time bottom sheet. The chosen option's second value goes into
 * select_pay_time's tag, and the shown date string goes into its text.
 */
package app.customer.callbacks

import android.view.View
import android.widget.TextView
import app.dialog.ListBottomSheetBuilder2
import com.calvirex.module_customer.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * 还款时间选择监听器
 */
class PayTimeSelectListener(
    private val owner: PayTimeHost,
    private val payTimeOptions: ArrayList<Pair<String, String>>
) : ListBottomSheetBuilder2.OnItemClickListener {
    override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, date: String?) {
        // position indexes payTimeOptions directly, so the sheet's items must be listed in the
        // same order as payTimeOptions.
        owner.activity.findViewById<TextView>(R.id.select_pay_time).tag = payTimeOptions[position].second
        owner.activity.findViewById<TextView>(R.id.select_pay_time).text = date
    }
}
