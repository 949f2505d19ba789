/*
 * Shows the order-created confirmation and asks the presenter to start its countdown view. The
 * back button and the confirm button both lead to redirectToHome. That method clears the shared
 * order id and closes the order-flow activities by class through AppManager. It then posts
 * ORDER_PLACE_SUCCESS on LiveEventBus and closes this screen with a slide-out animation.
 */
package com.calvirex.module_order.ui.place

import android.view.View
import app.order.support.Constants
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import app.util.onDebouncedClick as setDebouncedClick
import app.storage.DebouncedClickListener
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.WaitPriceContract
import com.calvirex.module_order.mvp.presenter.WaitPricePresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 等待报价
 *
 */
class WaitPriceActivity : BaseMvpActivity<WaitPriceContract.View, WaitPricePresenter>(),WaitPriceContract.View {

    override fun getLayoutId() = R.layout.activity_wait_price

    override fun initView(rootView: View) {
        //找到布局中的属性并赋值
        setStatusBarDark()

        findViewById<QMUITopBar>(R.id.top_bar).run {
            setTitle("订单创建成功")
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
                redirectToHome()
            })
        }

        // Safe call: if no presenter is attached, the countdown is not started.
        mPresenter?.showCountDownView()

        findViewById<QMUIRoundButton>(R.id.btn_confirm).setDebouncedClick {
            redirectToHome()
        }
    }

    /**
     * 回到主页
     */
    override fun redirectToHome() {
        // Clears the global order id so a later order does not reuse this one.
        Constants.orderId = ""
        AppManager.finishActivity(ConfirmFormActivity::class.java)
        AppManager.finishActivity(ModelChosedListActivity::class.java)
        AppManager.finishActivity(PlaceModelActivity::class.java)
        AppManager.finishActivity(OrderStandardActivity::class.java)
        AppManager.finishActivity(PlaceOrderActivity::class.java)
        // Observers react to the event name; the payload 0 carries no data.
        LiveEventBus.get("ORDER_PLACE_SUCCESS", Any::class.java).post(0)
        finish()
        // Runs after finish() so the exit uses the slide-out transition instead of the default
        // one.
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) {

    }


}
