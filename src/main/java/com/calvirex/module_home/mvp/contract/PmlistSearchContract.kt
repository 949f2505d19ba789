/*
 * Matches the teammate list contract in members. Here, though, requesTeammateList has no default,
 * so every call must pass a keyWord. Results and success still arrive as nullable values.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.TeammateInfoBean

class PmlistSearchContract {

    interface View : BaseMvpView {

        val orderId: String

        val managerId: String

        fun getTeammateList(info: ArrayList<TeammateInfoBean>?)
        fun postSuccess(responseInfo: String?)

    }


    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requesTeammateList(keyWord: String)

        abstract fun postAppointManager()
    }
}
