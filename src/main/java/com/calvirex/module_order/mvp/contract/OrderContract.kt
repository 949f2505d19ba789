/*
 * MVP contract in which the Presenter builds the two filter popups of an order screen. The View
 * exposes mutable properties for the popup contents, the PopupMenu instances, the last selected
 * status and a base list-type value. initOrderDatePop and initOrderStatusPop can read the layouts
 * from the View and assign popups back to it. These non-null properties must hold values whenever
 * the Presenter reads them.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import app.widget.common.layer.popup.PopupMenu
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class OrderContract {
    interface View : BaseMvpView {
        /** 状态筛选的上次选中项 */
        var lastOrderType: Int
        /** 日期筛选弹框的内容 */
        var mDialogLayout: android.view.View
        /** 状态筛选弹框的内容 */
        var mStatusDialogLayout: android.view.View
        /** 列表类型的基数（98 订单，102 项目 ...） */
        var orderTypeValue: Int
        /** 日期筛选弹框 */
        var orderDatePopup: PopupMenu
        /** 状态筛选弹框 */
        var orderStatusPopup: PopupMenu

        /**
         * Shared feedback members; this contract's View otherwise holds only state properties, not
         * result callbacks.
         */
        fun showError(errorMsg: String?)
        fun showToast(msg: String?)
        fun showToast(@StringRes resId: Int)
        fun showWaitDialog(msg: String)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun showWaitDialog(msg: String, isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>() {

        /**
         * 初始化日期筛选弹框
         */
        abstract fun initOrderDatePop()

        /**
         * 初始化状态筛选弹框
         */
        abstract fun initOrderStatusPop()
    }

}
