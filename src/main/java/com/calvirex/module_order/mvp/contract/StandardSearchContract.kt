package com.calvirex.module_order.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter

/**
 * @Description : 标准搜索
 */
class StandardSearchContract {
    /**
     * Adds nothing beyond BaseMvpView; the screen declares no callbacks of its own.
     */
    interface View : BaseMvpView {
    }

    abstract class Presenter : KotlinPresenter<View>() {

    }
}
