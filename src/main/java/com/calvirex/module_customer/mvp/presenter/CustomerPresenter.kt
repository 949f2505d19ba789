/*
 * Loads the customer list for the type the view reports. It shows a wait dialog, runs the query
 * through launchRequest, sends the result to getCustomerList or an error to showError, and hides
 * the dialog in the last lambda.
 */
package com.calvirex.module_customer.mvp.presenter

import app.network.ApiServiceFactory
import app.util.AppUtils
import com.calvirex.module_customer.mvp.contract.CustomerContract

class CustomerPresenter : CustomerContract.Presenter() {

    override fun requestCustomerList() {
        view?.showWaitDialog()

        launchRequest(
                {
                    AppUtils.queryDeferredByInt(
                            ApiServiceFactory.apiService(),
                            view!!.getCustomerType(),
                            0,
                            2,
                            null
                    ).await()
                },
                {
                    view?.getCustomerList(it)
                },
                {
                    view?.showError(it)
                },
                {
                    view?.hideWaitDialog()
                }
        )
    }
}
