/*
 * Pairs a View that exposes projectId and orderId with a Presenter whose requestProjectRecordList
 * sends a possibly null OrderRecordInfoBean to getOrderRecordList.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.OrderRecordInfoBean

class ProjectTimelineContract {
    interface View : BaseMvpView {
        val projectId: String
        val orderId: String
        fun getOrderRecordList(responseInfo: OrderRecordInfoBean?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestProjectRecordList()
    }
}
