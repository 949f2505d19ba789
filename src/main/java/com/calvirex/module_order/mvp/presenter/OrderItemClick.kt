/*
 * A click handler for an order row in the list fragment. It reads the fragment's selected status
 * and opens either the project timeline route or OrderTimeLineActivity for the bean's order.
 */
package com.calvirex.module_order.mvp.presenter

import android.os.Bundle
import android.view.View
import app.config2.AppConfig
import app.util.AppUtils
import com.calvirex.module_base.bean.OrderListBean
import com.calvirex.module_order.ui.list.OrderTimeLineActivity

internal class OrderItemClick(
        private val view: View,
        private val handler: OrderListItemBinder,
        private val bean: OrderListBean,
        private val pos: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        // Contract statuses send both the order id and the project id through the
        // JUMP_PROJECT_TIME_LINE route. Every other status starts OrderTimeLineActivity with just
        // the order id.
        if (AppConfig.contractStatusCodes.contains(handler.fragment.selectedStatus)) {
            val bundle = Bundle()
            bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(handler.fragment, bean.orderId))
            bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(handler.fragment, bean.projectId))
            handler.fragment.requireBaseActivity().startUriWithParams(handler.fragment.requireBaseActivity(), "JUMP_PROJECT_TIME_LINE", bundle)
        } else {
            OrderTimeLineActivity.start(handler.fragment.requireBaseActivity(), AppUtils.formatString(handler.fragment, bean.orderId))
        }
    }
}
