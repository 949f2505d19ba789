/*
 * Undoes the add-customer company binding. It sets companyId to "0", empties the department
 * selector and restores the button text 绑定公司.
 */
package app.customer.callbacks

import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_customer.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ResetCompanyBindingAction(private val owner: AddCustomerHost) : () -> Unit {
    override fun invoke() {
        owner.activity.companyId = "0"
        owner.activity.findViewById<FormSingleSelector>(R.id.input_belong_department).text = ""
        owner.activity.findViewById<QMUIRoundButton>(R.id.btn_binding_company).text = "绑定公司"
    }
}
