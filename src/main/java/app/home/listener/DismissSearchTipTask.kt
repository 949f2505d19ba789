/*
 * A Runnable that posts 0 on the ORDER_LIST_FILTER bus and asks AppManager to finish
 * PMListActivity. It then dismisses this search page's success dialog and finishes the page with a
 * slide-down exit.
 */
package app.home.listener

import com.calvirex.module_base.base.AppManager
import com.calvirex.module_home.R
import com.calvirex.module_home.ui.PMListActivity
import com.calvirex.module_home.ui.PmlistSearchActivity
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 关闭提示并销毁PM分配页面
 */
class DismissSearchTipTask(private val activity: PmlistSearchActivity) : Runnable{
    override fun run() {
        // 发送订单列表筛选事件
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
        // Closes the PM list screen as well, not only this search page.
        AppManager.finishActivity(PMListActivity::class.java)
        activity.successDialog.dismiss()
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_still, R.anim.pickerview_slide_out_bottom)
    }
}
