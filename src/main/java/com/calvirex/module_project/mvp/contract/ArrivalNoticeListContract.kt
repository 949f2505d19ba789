/*
 * Describes a paged arrival notice list. The View supplies pageNum, projectId and orderId as
 * properties rather than as request arguments. The Presenter's no-argument request returns its
 * possibly null list through getArrivalNoticeList.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ArrivalNoticeListBean

class ArrivalNoticeListContract {
    interface View : BaseMvpView {
        val pageNum: Int
        val projectId: String
        val orderId: String
        fun getArrivalNoticeList(response: ArrayList<ArrivalNoticeListBean>?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestArrivalNoticeList()
    }
}
