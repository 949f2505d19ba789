/*
 * Links a View that exposes an Int orderType to a Presenter whose no-argument request sends a
 * possibly null ModelInfoBean list to getSurveyModelList.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.ModelInfoBean

class ServeyModelContract {
    interface View : BaseMvpView {
        val orderType: Int
        fun getSurveyModelList(response: ArrayList<ModelInfoBean>?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestSurveyModelList()
    }
}
