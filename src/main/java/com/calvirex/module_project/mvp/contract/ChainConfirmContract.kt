/*
 * Pairs a confirm View with a Presenter that takes an Int submitOrSave together with a nullable
 * PurchaseApplyInfoBean. The View has separate applySuccess and saveSuccess callbacks, neither of
 * which carries data.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.PurchaseApplyInfoBean

class ChainConfirmContract {
    interface View : BaseMvpView {
        fun applySuccess()
        fun saveSuccess()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun applyPurchaseInfo(submitOrSave: Int, purchaseApplyInfoBean: PurchaseApplyInfoBean?)
        abstract fun checkUserInput()
    }
}
