package com.calvirex.module_base.base

/**
 * mvppresenter的抽象基類
 *
 */
abstract class BaseMvpPresenter<V : BaseMvpView> {
    /**
     * 關聯mvpView裡的方法
     */
    @get:JvmName("view")
    var view: V? = null

    fun getView(): V? = view

    fun attchView(v: V) {
        this.view = v
    }

    /**
     * After detach, view is null. Results that arrive later must check view before using it.
     */
    open fun detachView() {
        this.view = null
    }

    /*
     * The wait dialog and error display every view has through BaseActivity / BaseFragment, for
     * contracts that do not declare them. A contract that declares them itself hides these.
     */
    fun BaseMvpView.showWaitDialog() = when (this) {
        is BaseActivity -> showWaitDialog()
        is BaseFragment -> showWaitDialog()
        else -> Unit
    }

    fun BaseMvpView.showWaitDialog(isCancel: Boolean) = when (this) {
        is BaseActivity -> showWaitDialog(isCancel)
        is BaseFragment -> showWaitDialog(isCancel)
        else -> Unit
    }

    fun BaseMvpView.hideWaitDialog() = when (this) {
        is BaseActivity -> hideWaitDialog()
        is BaseFragment -> hideWaitDialog()
        else -> Unit
    }

    fun BaseMvpView.showError(errMsg: String?) = when (this) {
        is BaseActivity -> showError(errMsg)
        is BaseFragment -> showError(errMsg)
        else -> Unit
    }
}
