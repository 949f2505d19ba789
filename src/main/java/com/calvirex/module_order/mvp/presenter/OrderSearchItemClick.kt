/*
 * A click handler for an order row on the search screen. It makes the same two-way choice as
 * OrderItemClick, but it keys on the activity's orderTypeCode and uses the activity for both
 * formatting and navigation.
 */
package com.calvirex.module_order.mvp.presenter

import android.os.Bundle
import android.view.View
import app.config2.AppConfig
import app.util.AppUtils
import com.calvirex.module_base.bean.OrderListBean
import com.calvirex.module_order.ui.list.OrderSearchActivity
import com.calvirex.module_order.ui.list.OrderTimeLineActivity
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

internal class OrderSearchItemClick(
        private val view: View,
        private val activity: OrderSearchActivity,
        private val bean: OrderListBean,
        private val presenter: OrderListPresenter,
        private val pos: Int,
        private val holder: EasyRVHolder): (View) -> Unit {
    override fun invoke(p1: View) {
        // Contract codes open the JUMP_PROJECT_TIME_LINE route with the order and project ids.
        // Other codes start OrderTimeLineActivity with only the order id.
        if (AppConfig.contractStatusCodes.contains(activity.orderTypeCode)) {
            val bundle = Bundle()
            bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(activity, bean.orderId))
            bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(activity, bean.projectId))
            activity.getActivity().startUriWithParams(activity.getActivity(), "JUMP_PROJECT_TIME_LINE", bundle)
        } else {
            OrderTimeLineActivity.start(activity.getActivity(), AppUtils.formatString(activity, bean.orderId))
        }
    }
}
