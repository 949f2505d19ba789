/*
 * Counts down on the main thread, updating a timer text each second before asking the view to
 * redirect home. stopCuntDownView cancels the countdown through the shared handler and runnable.
 */
package com.calvirex.module_order.mvp.presenter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.widget.TextView

import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.WaitPriceContract
import com.calvirex.module_order.ui.place.WaitPriceActivity

class WaitPricePresenter: WaitPriceContract.Presenter() {
    /**
     * Bound to the main looper, so the runnable may update views.
     */
    val mHandler = Handler(Looper.getMainLooper())
    lateinit var countDownRunnable: Runnable

    @SuppressLint("SetTextI18n")
    fun showCountDownView() {
        // From 3, the text shows 2, 1 and 0 a second apart, then the redirect follows.
        var mCuntDownNum = 3
        (getView() as WaitPriceActivity).apply {
            countDownRunnable = Runnable {
                if (mCuntDownNum <= 0) {
                    //关闭定时器
                    findViewById<TextView>(R.id.tv_show_timer).text = "即将跳转订单列表 $mCuntDownNum 秒后离开"
                    //调转页面
                    getView()?.redirectToHome()
                } else {
                    mCuntDownNum--
                    findViewById<TextView>(R.id.tv_show_timer).text = "即将跳转订单列表 $mCuntDownNum 秒后离开"
                    mHandler.postDelayed(countDownRunnable, 1000)
                }
            }
            mHandler.post(countDownRunnable)
        }
    }

    fun stopCuntDownView(){
        // Requires showCountDownView first, or reading the lateinit runnable throws.
        mHandler.removeCallbacks(countDownRunnable)
    }
}
