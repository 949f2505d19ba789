/*
 * Process-wide mutable paging and keyword values, exposed to Java as plain static fields.
 */
package customer.fragment.listener

object CustomerPagingState {
    @JvmField
    var pageNum: Int = 0

    @JvmField
    var pageSize: Int = 0

    @JvmField
    var keyword: String = ""
}
