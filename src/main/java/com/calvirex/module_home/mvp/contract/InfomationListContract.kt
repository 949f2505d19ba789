/*
 * Declares a paged list screen: the view reports the current page through getPageNum and receives
 * each page's items, or null, through getInfomationList.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.InfomationBean

class InfomationListContract {

    interface View : BaseMvpView {

        fun getPageNum(): Int

        fun getInfomationList(response: ArrayList<InfomationBean>?)
    }


    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestInfomationList()
    }
}
