/*
 * MVP contract for a template detail form. requestModelDetail loads one template by ID and
 * delivers a nullable ModelDetailInfoBean to getModelDetail, and checkUserInput validates the
 * form. submitSuccess has no matching submit method on the Presenter, so any submission starts
 * from inside an implementation.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ModelDetailInfoBean

class OrderStandardContract {
    interface View : BaseMvpView {
        /**
         * 获取模板详情
         */
        fun getModelDetail(responseInfo: ModelDetailInfoBean?)

        /**
         * 提交成功
         */
        fun submitSuccess(responseInfo: String?)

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
         * 请求模板详情
         */
        abstract fun requestModelDetail(modelId: String)

        /**
         * 校验用户输入
         */
        abstract fun checkUserInput()

    }

}
