/*
 * MVP contract for one logistics record. Unlike ApplyLogisticContract, its View exposes no ID
 * getters, so requestLogistcisDetail receives mLogistcisNeedsId directly. The nullable
 * LogisticsDetailBean result comes back through getLogistcisDetail.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.LogisticsDetailBean

class LogistcisDetailContract {
    interface View : BaseMvpView {

        /**
         * 获取物流详情返回
         */
        fun getLogistcisDetail(responseInfo: LogisticsDetailBean?)

        fun showError(errorMsg: String?)
        fun showToast(msg: String?)
        fun showToast(@StringRes resId: Int)
        fun showWaitDialog(msg: String)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun showWaitDialog(msg: String, isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>(){

        /**
         * 请求物流详情
         */
        abstract fun requestLogistcisDetail(mLogistcisNeedsId: String)
    }

}
