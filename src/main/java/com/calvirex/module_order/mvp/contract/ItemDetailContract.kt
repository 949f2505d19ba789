/*
 * MVP contract for the detail of one sub item. requestAddtionDetailInfo receives orderAddItemsId
 * as a parameter and answers through getAddtionDetailInfo. requestCompleteInfo takes nothing, so
 * it depends on the View's ID getters and answers through getCompleteInfo. Both results are
 * nullable beans.
 */
package com.calvirex.module_order.mvp.contract

import androidx.annotation.StringRes
import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.AddtionDetailInfoBean
import com.calvirex.module_base.bean.CompleteInfoBean

class ItemDetailContract {
    /**
     * getPorjectId keeps that spelling, and implementing Views must override exactly this name.
     */
    interface View : BaseMvpView {

        /**
         * 获取子项ID
         */
        fun getOrderId(): String

        /**
         * 获取该子项的项目ID
         */
        fun getPorjectId(): String



        /**
         * 获取子项追加详情
         */
        fun getAddtionDetailInfo(response: AddtionDetailInfoBean?)

        /**
         * 获取子项完结信息
         */
        fun getCompleteInfo(reponseInfo: CompleteInfoBean?)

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
         * 请求子项追加详情
         */
        abstract fun requestAddtionDetailInfo(orderAddItemsId: String)

        /**
         * 请求完结信息
         */
        abstract fun requestCompleteInfo()
    }

}
