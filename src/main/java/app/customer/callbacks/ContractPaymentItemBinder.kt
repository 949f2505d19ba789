/*
 * Fills one RecyclerView row for a contract payment from data at the given position. It sets the
 * pay type label, a status icon, the per-plan percentages and remarks, and a cycle-plus-date line.
 * The activity supplies the string formatting for plan values.
 */
package app.customer.callbacks

import android.widget.ImageView
import android.widget.TextView
import app.storage.RecyclerHelper
import app.util.AppUtils
import com.calvirex.module_base.bean.ContractPaymentBean
import com.calvirex.module_base.bean.PaymentPlanBean
import com.calvirex.module_customer.R
import com.calvirex.module_customer.ui.ContractDetailActivity
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 合同付款列表项绑定器
 */
class ContractPaymentItemBinder(
    private val activity: ContractDetailActivity,
    private val data: List<ContractPaymentBean>?
) : RecyclerHelper.ItemBinder {

    override fun bind(holder: EasyRVHolder, pos: Int) {
        // data must be non-null and pos within its range; otherwise this throws.
        val item = data!![pos]
        val iv = holder.itemView
        // payType 1 shows 总金额; other types show the layout's instalment label.
        if (item!!.payType == 1) {
            iv.findViewById<TextView>(R.id.tv_pay_tag).text = "总金额"
        } else {
            iv.findViewById<TextView>(R.id.tv_pay_tag).text = "预付\n进度\n尾款"
        }
        val icon_state = iv.findViewById<ImageView>(R.id.iv_contract__state)
        val status = item!!.status
        // Status 2 and 3 each get their own icon; a null or any other status falls back to
        // icon_become_effect.
        when {
            status != null && status == 2 -> icon_state.setImageResource(R.mipmap.icon_contract_invalid)
            status != null && status == 3 -> icon_state.setImageResource(R.mipmap.icon_contract_effect)
            else -> icon_state.setImageResource(R.mipmap.icon_become_effect)
        }
        val plans = item!!.plans
        if (plans != null) {
            // Both views get one line per plan in the same order, so two plans give two aligned
            // lines in tv_pay_percent and tv_pay_expire.
            iv.findViewById<TextView>(R.id.tv_pay_percent).text = plans!!.joinToString<PaymentPlanBean>("\n") {
                activity.toStringFormat(it.paymentProportion, "") + "%"
            }
            iv.findViewById<TextView>(R.id.tv_pay_expire).text = plans!!.joinToString<PaymentPlanBean>("\n") {
                AppUtils.showTruncated(activity, activity.toStringFormat(it.remark, ""), 10)
            }
        } else {
            iv.findViewById<TextView>(R.id.tv_pay_percent).text = ""
            iv.findViewById<TextView>(R.id.tv_pay_expire).text = ""
        }
        var date = ""
        if (item!!.paymentCycle == 1) {
            // 1：星期一 2：星期二 3：星期三 4：星期四 5：星期五 6：星期六 7：星期天
            val weeks = arrayListOf(Pair("星期一", "1"), Pair("星期二", "2"),
                Pair("星期三", "3"), Pair("星期四", "4"), Pair("星期五", "5"),
                Pair("星期六", "6"), Pair("星期天", "7"))
            // For weekly cycles payDate is 1-based: payDate 3 gives index 2, 星期三. A value outside
            // 1..7 throws IndexOutOfBoundsException.
            date = weeks[item!!.payDate - 1].first
        } else {
            // Other cycles show the day number with 号, e.g. payDate 15 gives "15号".
            date = "${item!!.payDate}号"
        }
        // The prefix comes from the cycle map. A paymentCycle other than 1 or 2 yields null, which
        // the template prints as "null".
        iv.findViewById<TextView>(R.id.tv_cycle_date).text =
            "${linkedMapOf(1 to "每周", 2 to "每月")[item!!.paymentCycle]}$date"
    }
}
