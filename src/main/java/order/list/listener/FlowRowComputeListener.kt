/*
 * Reacts to each row computation of the order info flow layout: it logs the current values, counts
 * the call, stores the reported total child height and posts a height update when needed.
 */
package order.list.listener

import app.util.LogUtils
import com.calvirex.module_base.views.FlowLayout
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.list.OrderInfoActivity

class FlowRowComputeListener(val activity: OrderInfoActivity) : FlowLayout.OnRowComputeListener {

    override fun onRowCompute(compute: MutableMap<String, Int>) {
        LogUtils.log("mInvalidCount:${activity.pendingStatus},${"totalMeasuredHeight:"}${activity.flowHeight}")
        // pendingStatus counts computations; a missing allChildHeight key stores 0, which skips
        // the update below.
        activity.pendingStatus++
        activity.flowHeight = compute["allChildHeight"] ?: 0
        // Schedule a height update when the layout's height differs from the measured total
        if (activity.flowHeight != 0 && (activity.findViewById<FlowLayout>(R.id.flow_project_contains)).height != activity.flowHeight) {
            activity.mainHandler.post(activity.heightUpdater)
        }
    }
}
