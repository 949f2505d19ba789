/*
 * Asks the host activity's presenter to reload the contact list on any click. The company's
 * customerId is formatted through AppUtils.formatString.
 */
package app.customer.callbacks

import android.view.View
import app.util.AppUtils
import com.calvirex.module_customer.ui.ContactListActivity

/**
 * 联系人列表请求点击监听器
 */
class LinkManRequestClickListener(
    private val host: ContactListActivity.LinkManRequestHost
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // While presenter is null, the ?. call skips the request.
        host.activity.presenter?.requestLinkManList(
            AppUtils.formatString(host.activity, host.activity.companyInfo.customerId)
        )
    }
}
