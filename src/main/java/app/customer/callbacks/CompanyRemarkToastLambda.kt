/*
 * Builds display text for a payment plan's remark. The remark is formatted through the company
 * object with an empty fallback, then passed to AppUtils.showTruncated with limit 10.
 */
package app.customer.callbacks

import app.util.AppUtils
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.bean.ContractPaymentBean
import com.calvirex.module_base.bean.PaymentPlanBean
import com.calvirex.module_customer.ui.ContractDetailActivity

class CompanyRemarkToastLambda(bean: ContractPaymentBean, private val activity: ContractDetailActivity, private val company: CompanyInfoBean) : (Any) -> Any {
    override fun invoke(data: Any): Any {
        // This cast throws ClassCastException unless data is a PaymentPlanBean.
        data as PaymentPlanBean
        return AppUtils.showTruncated(company, company.toStringFormat(data.remark, ""), 10)
    }
}
