/*
 * Base fragment whose presenter lives as long as its view: each onCreateView builds a new P by
 * reflection and attaches this fragment as its view, and onDestroyView detaches and clears it.
 */
package com.calvirex.module_base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.AppUtils.getGenericInstance

/**
 * mvpcontract的抽象基類
 *
 * @param <V> ：mvpview的實現類
 * @param <P> ：mvpPresenter的實現類
 */
abstract class BaseMvpFragment<V : BaseMvpView, P : BaseMvpPresenter<V>> : BaseFragment() {
    private var resumed: Boolean = false
    var presenter: P? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before BaseFragment.onCreateView, so the presenter is attached even when a cached
        // root view is returned.
        this.presenter = getGenericInstance(1) as P?
        presenter!!.attchView(this as V)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        if (this.presenter != null) {
            this.presenter!!.detachView()
            this.presenter = null
        }
        super.onDestroyView()
        // super.onDestroyView also calls this, so it runs twice per teardown.
        releaseViews()
    }

    override fun onPause() {
        this.resumed = false
        super.onPause()
    }

    override fun onResume() {
        this.resumed = true
        super.onResume()
    }

    override fun releaseViews() {

    }
}
