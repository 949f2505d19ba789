/*
 * Supports review of a purchase apply. The View exposes projectId and purchaseId and receives a
 * nullable detail bean. approvePurchaseInfo takes an Int auditType and remark text, and
 * approvalSuccess receives an Int auditType.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.PurchaseApplyInfoBean

class PurchaseApplyDetailContract {
    interface View : BaseMvpView {
        val projectId: String
        val purchaseId: String
        fun getPurchaseApplyDetail(response: PurchaseApplyInfoBean?)
        fun approvalSuccess(auditType: Int)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestPurchaseApplyDetail()
        abstract fun approvePurchaseInfo(auditType: Int, auditRemark: String)
    }
}
