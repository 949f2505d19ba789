/*
 * Predicate that is true only for beans whose firstLetter equals exactly "#".
 */
package customer.fragment.listener

import com.calvirex.module_base.bean.CompanyInfoBean

object HashHeaderFilter : Function1<CompanyInfoBean, Boolean> {
    override fun invoke(it: CompanyInfoBean): Boolean {
        return it.firstLetter == "#"
    }
}
