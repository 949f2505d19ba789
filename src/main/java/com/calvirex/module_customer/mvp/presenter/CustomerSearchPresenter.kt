/*
 * Runs two search queries for the attached view. Each shows a wait dialog and awaits
 * AppUtils.queryDeferredByIds with the view's customer type and keyword. It passes the result to
 * getCustomerSeachList or the error to showError, then refreshes the rv_search_list adapter and
 * hides the dialog. The two methods differ only in which activity type the final step casts the
 * view to.
 */
package com.calvirex.module_customer.mvp.presenter

import androidx.recyclerview.widget.RecyclerView
import app.network.ApiServiceFactory
import app.util.AppUtils
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.CustomerSearchContract
import com.calvirex.module_customer.ui.CustomerSearchActivity
import com.calvirex.module_customer.ui.ManageSearchActivity

/**
 * Uses launchRequest and getView from the contract's Presenter base and holds no state of its own.
 */
class CustomerSearchPresenter : CustomerSearchContract.Presenter() {


    /**
     * While attached, the view is a CustomerSearchActivity whose rv_search_list already has an
     * adapter, which the compelet step refreshes; a detached view is skipped.
     */
    override fun requestCustomerSearchList() {
        // The dialog opens before the request starts. It is closed only in the finally step, and
        // only when the view is still a CustomerSearchActivity.
        getView()?.showWaitDialog()
        launchRequest(tryBlock = {
            AppUtils.queryDeferredByIds(
                ApiServiceFactory.apiService(),
                getView()!!.getCustomerType(), getView()!!.getKeyWord()
            ).await()
        },
            successBlock = {
                getView()?.getCustomerSeachList(it)
            },
            catchBlock = {
                getView()?.showError(it)
            }, finallyBlock = {
                val activity = getView() as? CustomerSearchActivity ?: return@launchRequest
                val customerSearchAdapter = activity.findViewById<RecyclerView>(R.id.rv_search_list).adapter!!
                customerSearchAdapter.notifyDataSetChanged()
                activity.hideWaitDialog()
            })
    }

    /**
     * The query matches requestCustomerSearchList. Here the view is a ManageSearchActivity; a
     * detached view is skipped.
     */
    override fun requestManageSearchList() {
        getView()?.showWaitDialog()
        // The type and keyword are read from the view when this block runs, not when
        // requestManageSearchList is called.
        launchRequest(tryBlock = {
            AppUtils.queryDeferredByIds(
                ApiServiceFactory.apiService(),
                getView()!!.getCustomerType(), getView()!!.getKeyWord()
            ).await()
        },
            successBlock = {
                getView()?.getCustomerSeachList(it)
            },
            catchBlock = {
                getView()?.showError(it)
            }, finallyBlock = {
                val activity = getView() as? ManageSearchActivity ?: return@launchRequest
                val manageSearchAdapter = activity.findViewById<RecyclerView>(R.id.rv_search_list).adapter!!
                manageSearchAdapter.notifyDataSetChanged()
                activity.hideWaitDialog()
            })
    }
}
