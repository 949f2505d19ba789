/*
 * Pairs a View that exposes projectId and orderId with a Presenter whose no-argument request sends
 * a possibly null SurveyListBean list to getSurveyList.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.SurveyListBean

class SurveyListContract {
    interface View : BaseMvpView {
        val projectId: String
        val orderId: String
        fun getSurveyList(response: ArrayList<SurveyListBean>?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestSurveyList()
    }
}
