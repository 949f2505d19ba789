/*
 * Declares a model-selection screen's contract: the Presenter loads models for an order type and
 * submits chosen template ids, and the View receives the list or a submit result.
 */
package com.calvirex.module_order.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ModelInfoBean

/**
 * @Description : 选择模型
 */
class PlaceModelContract {
    interface View : BaseMvpView {
        /**
         * The list is nullable, so the View must handle null as well as an empty list.
         */
        fun getModelList(modelList: ArrayList<ModelInfoBean>?)
        fun submitSuccess(responseInfo: String?)

        fun showError(errorMsg: String?)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestModelList(orderType: Int)
        abstract fun submitModelList(customerId: String, orderType: Int, templateIds: String, linkManId:String)

    }
}
