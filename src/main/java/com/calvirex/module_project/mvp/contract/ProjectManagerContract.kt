/*
 * Sets up a project detail screen. The View exposes projectId and orderId and receives a nullable
 * ProjectDetailInfoBean. Its entrySuccess callback takes a nullable String and pairs with the
 * Presenter's doProjectEntry.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ProjectDetailInfoBean

class ProjectManagerContract {
    interface View : BaseMvpView {
        val projectId: String
        val orderId: String
        fun getProjectDetail(response: ProjectDetailInfoBean?)
        fun entrySuccess(responseInfo: String?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestProjectDetail()
        abstract fun doProjectEntry()
    }
}
