/*
 * Splits a task-list screen into a view that exposes three ids as read-only properties and a
 * presenter that declares two requests. Results come back through the view's getTaskList and
 * saveSuccess callbacks, whose parameters may be null.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.TaskStandardsInfoBean

class ChoseTaskContract {

    interface View : BaseMvpView {

        val projectId: String

        val milepostId: String

        val orderId: String

        fun getTaskList(responseInfo: TaskStandardsInfoBean?)

        fun saveSuccess(responseInfo: String?)
    }

    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestTaskList()

        /**
         * Takes the payload already serialized as a JSON string.
         */
        abstract fun saveMoilepostInfo(json: String)
    }
}
