/*
 * Handles teammates and person replacement. The View supplies projectId, orderId, selectedUserId
 * and reason as properties. The Presenter loads teammates, adds users from one userIds String, and
 * calls ApplyPersonReplace with no arguments. submitSuccess and applySuccess are the View's
 * data-free callbacks.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ProjectPersonListBean

class ReplaceListContract {
    interface View : BaseMvpView {
        val projectId: String
        val orderId: String
        val selectedUserId: String
        val reason: String
        fun getTeammates(response: ArrayList<ProjectPersonListBean>?)
        fun submitSuccess()
        fun applySuccess()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestTeammates()
        abstract fun addConstructer(userIds: String)
        abstract fun ApplyPersonReplace()
    }
}
