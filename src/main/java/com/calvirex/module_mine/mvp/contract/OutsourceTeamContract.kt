/*
 * Supports creating a team, renaming it and listing its members. The presenter's requests take no
 * department id, while the view exposes getDeptId. Creation and renaming report the team name back
 * to the view.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.TeampersonListBean

object OutsourceTeamContract {

    interface View : BaseMvpView {
        fun getDeptId(): String

        fun showError(msg: String?)

        fun showToast(msgId: Int)

        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()

        fun postSuccess(teamName:String)

        /**
         * requestType pairs with the Int parameter of requestTeamPersonList, which defaults to 0
         * when callers omit it.
         */
        fun getTeampersonList(response: ArrayList<TeampersonListBean>?, requestType: Int)

        fun editSuccess(teamName: String)
    }

    abstract class Presenter : KotlinPresenter<View>(){

        abstract fun postCreateTeam(teamName: String)

        abstract fun requestTeamPersonList(requestType: Int = 0)

        abstract fun editTeamName(teamName: String)
    }
}
