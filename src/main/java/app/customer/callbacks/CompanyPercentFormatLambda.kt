/*
 * Turns a payment plan into its proportion text with a trailing percent sign, formatted by the
 * company object's toStringFormat with an empty fallback.
 */
package app.customer.callbacks

import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.bean.ContractPaymentBean
import com.calvirex.module_base.bean.PaymentPlanBean
import com.calvirex.module_customer.ui.ContractDetailActivity

class CompanyPercentFormatLambda(bean: ContractPaymentBean, private val activity: ContractDetailActivity, private val company: CompanyInfoBean) : (Any) -> String {
    override fun invoke(data: Any): String {
        // Any argument that is not a PaymentPlanBean throws ClassCastException here.
        data as PaymentPlanBean
        return company.toStringFormat(data.paymentProportion, "") + "%"
    }
}
