package com.calvirex.module_base.base

/**
 * mvppresenter的抽象基類
 *
 */
abstract class BaseMvpPresenter<V : BaseMvpView> {
    /**
     * 關聯mvpView裡的方法
     */
    var view: V? = null

    fun attchView(v: V) {
        this.view = v
    }

    /**
     * After detach, view is null. Results that arrive later must check view before using it.
     */
    open fun detachView() {
        this.view = null
    }
}
