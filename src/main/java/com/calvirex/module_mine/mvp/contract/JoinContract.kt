/*
 * Covers finding and joining an outsource group. The presenter requests a group list for a keyword
 * and joins by department id, while the view receives the nullable group list and a join
 * confirmation.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.OutsourceGroupBean

object JoinContract {

    interface View : BaseMvpView {

        fun showError(msg: String?)

        fun showToast(msgId: Int)

        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()

        fun getOutsourceGroupList(responseInfo: ArrayList<OutsourceGroupBean>?)

        fun joinSuccess()
    }

    abstract class Presenter : KotlinPresenter<View>() {

        /**
         * Callers may omit keyword, since overrides inherit a default declared on an abstract
         * member and cannot declare their own.
         */
        abstract fun requestOutsourceGroupList(keyword: String = "")

        abstract fun joinTheGroup(deptId: String)

    }
}
