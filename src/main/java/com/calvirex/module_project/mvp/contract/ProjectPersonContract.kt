/*
 * Manages a project person list. The Presenter loads persons by an Int requestType, loads
 * teammates, and cancels a replace request by a user id String. The View receives both lists as
 * nullable ArrayLists, the person list together with a requestType, plus a data-free
 * cancelSuccess.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ProjectPersonListBean

class ProjectPersonContract {
    interface View : BaseMvpView {
        val projectId: String
        val orderId: String
        fun getProjectPersonList(response: ArrayList<ProjectPersonListBean>?, requestType: Int)
        fun cancelSuccess()
        fun getTeammates(response: ArrayList<ProjectPersonListBean>?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestProjectPersonList(requestType: Int)
        abstract fun cancelApplyPersonReplace(mReplaceUserId: String)
        abstract fun requestTeammates()
    }
}
