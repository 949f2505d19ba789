/*
 * MVP contract for a template list with deletion. requestModelListStatus takes an order ID and
 * delivers a nullable ModelStatusInfoBean to getModelListStatus. submitDelete removes one template
 * by ID and reports through deleteSucess. The View also exposes getOrderType as a String for the
 * Presenter to read.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ModelStatusInfoBean

class ModelChosedListContract {
    interface View : BaseMvpView {
        /**
         * 获取订单类型
         */
        fun getOrderType(): String

        /**
         * 模板状态列表结果返回
         */
        fun getModelListStatus(modelStatusInfo: ModelStatusInfoBean?)

        /**
         * 删除成功
         */
        fun deleteSucess(responseInfo: String?)

        fun showError(errorMsg: String?)
        fun showToast(msg: String?)
        fun showToast(@StringRes resId: Int)
        fun showWaitDialog(msg: String)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun showWaitDialog(msg: String, isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    /**
     * Both Presenter calls receive their IDs as parameters, so they do not depend on View getters
     * for them.
     */
    abstract class Presenter : KotlinPresenter<View>(){

        /**
         * 请求模板状态列表
         * @param orderId 订单ID
         */
        abstract fun requestModelListStatus(orderId: String)

        /**
         * 提交删除选中的模板
         */
        abstract fun submitDelete(templateId: String)

    }

}
