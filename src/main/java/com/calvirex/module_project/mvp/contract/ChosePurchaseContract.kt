/*
 * Pairs a View that exposes orderId and projectId with a Presenter whose no-argument request
 * returns a possibly null PurchaseSelectModelBean through getPurchaseSelectList.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.PurchaseSelectModelBean

class ChosePurchaseContract {
    interface View : BaseMvpView {
        val orderId: String
        val projectId: String
        fun getPurchaseSelectList(responseInfo: PurchaseSelectModelBean?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestPurchaseSelectList()
    }
}
