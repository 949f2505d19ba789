/*
 * Connects a View that exposes purchaseId with a Presenter whose no-argument request sends a
 * possibly null PurchaseApplyInfoBean to getPurchaseApplyDetail.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.PurchaseApplyInfoBean

class ChainApplyContract {
    interface View : BaseMvpView {
        val purchaseId: String
        fun getPurchaseApplyDetail(response: PurchaseApplyInfoBean?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestPurchaseApplyDetail()
    }
}
