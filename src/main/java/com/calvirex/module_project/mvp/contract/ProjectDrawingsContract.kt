/*
 * Links a View that exposes projectId and orderId to a Presenter whose no-argument request sends a
 * possibly null DrawingDetailBean to getDrawingDetail.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.DrawingDetailBean

class ProjectDrawingsContract {
    interface View : BaseMvpView {
        val projectId: String
        val orderId: String
        fun getDrawingDetail(response: DrawingDetailBean?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestDrawingDetail()
    }
}
