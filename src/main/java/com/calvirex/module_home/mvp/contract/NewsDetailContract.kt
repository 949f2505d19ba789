/*
 * Declares a news detail screen: the view exposes infomationId, and the result of
 * requestNewsDetail reaches getNewsDetail as a nullable String.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class NewsDetailContract {

    interface View : BaseMvpView {

        val infomationId: String

        fun getNewsDetail(response: String?)
    }


    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestNewsDetail()

    }
}
