/*
 * Opens the order-placing screen from the home fragment, using its base activity as both context
 * and starter.
 */
package app.home.listener

import android.content.Intent
import com.calvirex.module_home.ui.HomeFragment
import com.calvirex.module_order.ui.place.PlaceOrderActivity

/**
 * 首页“+”：打开下单页
 */
object AddOrderAction {
    fun onPerformToAction(fragment: HomeFragment) {
        val activity = fragment.requireBaseActivity()
        activity.startActivity(Intent(activity, PlaceOrderActivity::class.java))
    }
}
