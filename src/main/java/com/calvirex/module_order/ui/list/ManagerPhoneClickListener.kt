/*
 * Passes the bean's project manager phone to the activity's callPhone on click, and does nothing
 * when that phone is null.
 */
package com.calvirex.module_order.ui.list

import android.view.View
import com.calvirex.module_base.bean.OrderInfoDetailBean

class ManagerPhoneClickListener(private val bean: OrderInfoDetailBean, private val activity: ProjectDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        bean.projectManagerUserPhone?.let {
            activity.callPhone(it)
        }
    }
}
