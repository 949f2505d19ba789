/*
 * Declares a home screen whose presenter has a single request, requestHomePageInfo, answered
 * through the view's getHomePageInfo, which accepts a null bean.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.HomePageInfoBean

class HomeContract {

    interface View : BaseMvpView {

        fun getHomePageInfo(responseInfo: HomePageInfoBean?)

    }


    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestHomePageInfo()
    }
}
