/*
 * Base fragment for pull-to-refresh list screens. It holds a list of items of type T and a
 * presenter of type P, which it creates by reflection and attaches with this fragment as its view.
 * The presenter is attached in onAttach, dropped in onDestroyView and recreated by the next
 * onCreateView. initView wires refresh and load-more on the layout's SmartRefreshLayout.
 */
package com.calvirex.module_base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.util.AppUtils.getGenericInstance
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.calvirex.module_base.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class BaseListFragment<V : BaseMvpView, P : BaseMvpPresenter<V>, T> : BaseFragment(), LifecycleOwner {
    lateinit var mList: ArrayList<T>
    var presenter: P? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fresh empty list on every attach, so items from an earlier attachment are dropped.
        this.mList = ArrayList()
        // The presenter is attached in onAttach, so it already exists before onCreate.
        attachPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onDestroyView detached the presenter of an earlier view.
        if (this.presenter == null) attachPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /** Index 1 selects P. The !! throws if no instance is returned. */
    private fun attachPresenter() {
        this.presenter = (this as Any).getGenericInstance(1) as P?
        this.presenter!!.attchView(this as V)
    }

    override fun onDestroy() {
        if (this.presenter != null) {
            // Only a presenter that is still held gets detached; after onDestroyView has cleared
            // it, this does nothing.
            this.presenter!!.detachView()
            this.presenter = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (this.presenter != null) {
            this.presenter!!.detachView()
            this.presenter = null
        }
        super.onDestroyView()
        // BaseFragment.onDestroyView already calls releaseViews, so it runs twice per teardown
        // here and overrides must tolerate a repeat call.
        releaseViews()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView(view: View) {
        // The layout must contain a SmartRefreshLayout with id refreshLayout. Both listeners only
        // close the indicator after a 200 ms delay and load no data, so a subclass that overrides
        // initView keeps these defaults only by calling super.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                (refreshlayout as SmartRefreshLayout).finishRefresh(200)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                (refreshlayout as SmartRefreshLayout).finishLoadMore(200)
            }
        })
    }

    override fun releaseViews() {

    }
}
