/*
 * Declares an empty View and Presenter pair that adds nothing to the base MVP types.
 */
package com.calvirex.module_project.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

class MaterialSelectContract {
    interface View : BaseMvpView {

    }

    abstract class Presenter : KotlinPresenter<View>() {

    }
}
