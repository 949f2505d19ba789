/*
 * The clicked view is ignored. The request goes through host.activity.presenter, and the ?. call
 * skips it while presenter is null.
 */
package app.customer.callbacks

import android.view.View
import com.calvirex.module_customer.ui.ChoseTeammateActivity.TeammateSearchHost

/**
 * 点击时以空关键字重新请求队友列表
 */
class TeammateSearchClickListener(
    private val host: TeammateSearchHost
) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.activity.presenter?.requesTeammateList("")
    }
}
