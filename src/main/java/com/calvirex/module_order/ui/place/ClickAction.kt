/*
 * Turns an integer action code into what a click does on the order confirmation screen; any code
 * other than 0, 1 or 2 does nothing.
 */
package com.calvirex.module_order.ui.place

import android.view.View
import android.widget.LinearLayout
import com.calvirex.module_order.R

class ClickAction(private val action: Int, private val activity: ConfirmFormActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> {//finish 返回
                activity.finish()
                activity.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
            1 -> { //保存
                activity.presenter?.checkUserInput()
            }
            2 -> { //添加项目联系人
                // Caps contacts at five rows in the container: with 4 rows the presenter is asked
                // for a new one, with 5 a message is shown instead.
                if (activity.findViewById<LinearLayout>(R.id.ll_project_contract).childCount < 5) {
                    activity.presenter?.doContractHandler()
                } else {
                    with(activity) { "最多只能添加5个项目联系人".showSystemMsg() }
                }
            }
        }
    }
}
