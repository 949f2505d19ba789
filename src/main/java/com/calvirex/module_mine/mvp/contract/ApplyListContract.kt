package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.TeampersonListBean

/**
 * The request methods take no ids, so getUserId_2 and getDeptId let the presenter read them from the
 * view.
 */
object ApplyListContract {

    interface View : BaseMvpView {

        // Not getUserId: an Activity already has getUserId(): Int (Context), which this would clash with.
        fun getUserId_2(): String

        fun getDeptId(): String

        fun showError(msg: String?)

        fun showToast(msgId: Int)

        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()

        fun getTeampersonList(response: ArrayList<TeampersonListBean>?)

        /**
         * Receives an int status of the same type that auditPersonJoin is given.
         */
        fun auditSuccess(auditStatus: Int)
    }

    abstract class Presenter : KotlinPresenter<View>(){

        abstract fun requestTeamPersonList()

        abstract fun auditPersonJoin(auditStatus: Int)
    }
}
