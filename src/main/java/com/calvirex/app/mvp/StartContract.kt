/*
 * Defines the MVP contract: a presenter that must implement checkUpdate, and a view that shows
 * errors.
 */
package com.calvirex.app.mvp

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class StartContract {
    abstract class Presenter : KotlinPresenter<View>() {
        // 检查更新
        abstract fun checkUpdate()
    }

    interface View : BaseMvpView {
        fun showError(errMsg: String?)
    }
}
