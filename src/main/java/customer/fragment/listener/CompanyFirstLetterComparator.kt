/*
 * Orders items by their firstLetter, with null letters first. Any item that is not a
 * CompanyInfoBean throws on the cast.
 */
package customer.fragment.listener

import com.calvirex.module_base.bean.CompanyInfoBean

class CompanyFirstLetterComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as CompanyInfoBean).firstLetter, (b as CompanyInfoBean).firstLetter)
    }
}
