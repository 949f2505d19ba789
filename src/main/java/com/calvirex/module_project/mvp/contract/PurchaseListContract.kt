/*
 * Describes a paged purchase list. The View supplies pageNum, projectId and orderId as properties.
 * The no-argument requestPurchaseList returns a possibly null list to getPurchaseApplyList.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.PurchaseListBean

class PurchaseListContract {
    interface View : BaseMvpView {
        val pageNum: Int
        val projectId: String
        val orderId: String
        fun getPurchaseApplyList(response: ArrayList<PurchaseListBean>?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestPurchaseList()
    }
}
