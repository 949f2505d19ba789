/*
 * Handles the contact list's top-bar taps as a click function picked by a type code. Code 0 closes
 * the activity with a slide-out animation, and code 1 opens the binding screen with binding type
 * 2. Any other code throws.
 */
package com.calvirex.module_customer.ui

import android.content.Intent
import android.view.View
import com.calvirex.module_customer.R

class ContactListClickListener (private val type:Int, private val activity: ContactListActivity):Function1<View,Unit>{
    override fun invoke(it: View) {
        with(activity){
            when(type){
                0 ->{//返回按钮
                    finish()
                    overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right)
                }
                1 ->{//增加按钮 跳转到关联联系人页面
                    val ctx = mActivity
                    ctx.startActivity(Intent(ctx,BindingCommonActivity::class.java).putExtra("EXTRA_BINDING_TYPE",2))
                }
                else -> throw NullPointerException()
            }
        }
    }
}
