/*
 * Singleton holding shared order-list filter values; resetFilterValue restores their initial
 * defaults.
 */
package com.calvirex.module_base.bean

object OrderListConfig {
    var dateStart=""
    var dateEnd=""
    var orderStatus=""
    var showOrderStatus=""
    var orderType=1

    fun resetFilterValue(){
        dateStart=""
        dateEnd=""
        orderStatus=""
        showOrderStatus=""
        orderType=1
    }
}
