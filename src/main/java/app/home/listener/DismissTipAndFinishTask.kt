/*
 * A Runnable that posts 0 on the ORDER_LIST_FILTER bus, dismisses the PM list page's tip dialog,
 * and finishes that page with a slide-down exit animation.
 */
package app.home.listener

import com.calvirex.module_home.R
import com.calvirex.module_home.ui.PMListActivity
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 关闭提示并销毁PM分配页面
 */
class DismissTipAndFinishTask(private val activity: PMListActivity) : Runnable{
    override fun run() {
        // 发送订单列表筛选事件
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
        activity.mTipDialog.dismiss()
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_still, R.anim.pickerview_slide_out_bottom)
    }
}
