/*
 * Links a detail View to a Presenter with a single no-argument request. The View exposes
 * purchaseBatchId as a property and receives a possibly null ArrivalNoticeDetailBean.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ArrivalNoticeDetailBean

class ArrivalNoticeDetailContract {
    interface View : BaseMvpView {
        val purchaseBatchId: String
        fun getRequestArrivalNoticeDetail(response: ArrivalNoticeDetailBean?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestArrivalNoticeDetail()
    }
}
