/*
 * Renders a payment plan's proportion followed by "%", using the company object's toStringFormat
 * with an empty string as fallback.
 */
package app.customer.callbacks

import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.bean.ContractPaymentBean
import com.calvirex.module_base.bean.PaymentPlanBean
import com.calvirex.module_customer.ui.ContractDetailActivity

class CompanyPercentLambda(bean: ContractPaymentBean, private val activity: ContractDetailActivity, private val company: CompanyInfoBean) : (Any) -> String {
    override fun invoke(data: Any): String {
        // The cast throws ClassCastException for anything but a PaymentPlanBean.
        data as PaymentPlanBean
        return company.toStringFormat(data.paymentProportion, "") + "%"
    }
}
