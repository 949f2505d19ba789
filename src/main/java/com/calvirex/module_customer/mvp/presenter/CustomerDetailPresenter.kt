/*
 * Fetches one customer's detail by id: a wait dialog is shown, then launchRequest gets lambdas
 * that await the API call, pass its result to the view and report errors.
 */
package com.calvirex.module_customer.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_customer.mvp.contract.CustomerDetailContract

class CustomerDetailPresenter : CustomerDetailContract.Presenter() {

    override fun requestCustomerDetail(cutomerId: String) {
        view?.showWaitDialog()

        launchRequest(
                {
                    ApiServiceFactory.apiService().getCustomerDetail(cutomerId).await()
                },
                {
                    view?.getCustomerDetail(it)
                },
                {
                    view?.showError(it)
                },
                {
                    // The wait dialog shown before launchRequest is hidden only in this last
                    // lambda.
                    view?.hideWaitDialog()
                }
        )
    }
}
