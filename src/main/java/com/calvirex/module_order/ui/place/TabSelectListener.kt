/*
 * Broadcasts the selected tab position as an Int on the CHOSE_CUSTOMER_TYPE LiveEventBus key;
 * reselecting a tab posts nothing.
 */
package com.calvirex.module_order.ui.place

import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus

class TabSelectListener : OnTabSelectListener {
    override fun onTabReselect(position: Int) {
    }

    override fun onTabSelect(position: Int) {
        LiveEventBus.get<Int>("CHOSE_CUSTOMER_TYPE", Int::class.java).post(position)
    }
}
