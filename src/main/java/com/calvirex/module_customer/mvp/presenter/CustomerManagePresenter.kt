/*
 * Loads a customer list through AppUtils.queryDeferredByInt. A wait dialog is shown first, and
 * launchRequest's lambdas pass the result to getCustomerList and errors to showError, with the
 * last one hiding the dialog.
 */
package com.calvirex.module_customer.mvp.presenter

import app.network.ApiServiceFactory
import app.util.AppUtils
import com.calvirex.module_customer.mvp.contract.CustomerManageContract

class CustomerManagePresenter : CustomerManageContract.Presenter() {

    override fun requestComstomerList() {
        view?.showWaitDialog()

        launchRequest(
                {
                    AppUtils.queryDeferredByInt(
                            ApiServiceFactory.apiService(),
                            null,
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
