/*
 * Turns a click into one of two host actions, chosen by the mode given at construction, so one
 * function type can serve as the throttled click listener for both top-bar buttons of
 * CustomerDetailActivity; any other mode throws.
 */
package com.calvirex.module_customer.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calvirex.module_base.bean.CustomerInfoBean
import com.calvirex.module_customer.R

// Mode 0 closes the page, mode 1 opens the editor for the loaded customer
class ActionHandler(private val mode: Int, private val host: CustomerDetailActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        when (mode) {
            0 -> {
                host.finish()
                host.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
            1 -> {
                val activity: Activity = host.activity
                val customerInfo: CustomerInfoBean? = host.customerInfo
                // Request code 4647 is the value CustomerDetailActivity.onActivityResult checks
                // before reloading; customerInfo is still null if no detail response has arrived
                // yet.
                activity.startActivityForResult(
                    Intent(activity, AddCustomerActivity::class.java)
                        .putExtra("EXTAR_PAGE_TYPE", 2)
                        .putExtra("EXTRA_CUSTOMER_INFO", customerInfo),
                    4647
                )
            }
            else -> throw NullPointerException()
        }
    }
}
