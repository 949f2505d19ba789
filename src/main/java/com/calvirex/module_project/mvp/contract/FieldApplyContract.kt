/*
 * Declares a field apply screen's contract. The View exposes purchaseId and receives the loaded
 * PurchaseApplyInfoBean. applyPurchaseInfo takes a nullable bean, and applySuccess carries no
 * data.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.PurchaseApplyInfoBean

class FieldApplyContract {
    interface View : BaseMvpView {
        val purchaseId: String
        fun getPurchaseApplyDetail(response: PurchaseApplyInfoBean?)
        fun applySuccess()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestPurchaseApplyDetail()
        abstract fun applyPurchaseInfo(purchaseApplyInfoBean: PurchaseApplyInfoBean?)
    }
}
