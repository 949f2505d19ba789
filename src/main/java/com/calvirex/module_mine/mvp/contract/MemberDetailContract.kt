package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

/**
 * deletTeammate has no parameters, so the presenter reads the target from getUserId_2 and getDeptId.
 */
object MemberDetailContract {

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

        fun deleteSuccess()
    }

    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun deletTeammate()

    }
}
