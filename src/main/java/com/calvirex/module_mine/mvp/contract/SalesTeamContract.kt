/*
 * Links a team list request to its result: requestTeamlist takes no arguments, and the view's
 * getTeamList receives a nullable list of TeammateInfoBean.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.TeammateInfoBean

object SalesTeamContract {

    interface View : BaseMvpView {
        fun showError(msg: String?)

        fun showToast(msgId: Int)

        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()

        /**
         * The list is nullable, so implementations must handle a null response as well as an empty
         * list.
         */
        fun getTeamList(responseInfo: ArrayList<TeammateInfoBean>?)
    }

    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestTeamlist()
    }
}
