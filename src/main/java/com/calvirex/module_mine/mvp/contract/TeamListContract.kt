/*
 * Lists departments and teammates: the presenter requests a department list and a teammate list
 * for a keyword, and the view receives each as a nullable list of beans.
 */
package com.calvirex.module_mine.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.DeptTreeBean
import com.calvirex.module_base.bean.TeammateInfoBean

object TeamListContract {

    interface View : BaseMvpView {
        fun showError(msg: String?)

        fun showToast(msgId: Int)

        fun showToast(msg: String?)

        fun showWaitDialog()

        fun showWaitDialog(message: String)

        fun showWaitDialog(message: String, cancleAble: Boolean)

        fun showWaitDialog(cancleAble: Boolean)

        fun hideWaitDialog()

        fun getTeammateList(responInfo: ArrayList<TeammateInfoBean>?)

        /**
         * This method and getDepartmentList have default bodies, so an implementer may leave them
         * out, while every other View member is abstract and must be overridden.
         */
        fun getDeptId(): String{
            return ""
        }

        fun getDepartmentList(responseInfo: ArrayList<DeptTreeBean>?){}
    }

    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestDeptList()

        abstract fun requesTeammateList(keyWord: String)
    }
}
