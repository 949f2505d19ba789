/*
 * Loads one company's detail by customer id: it shows a wait dialog, fetches through
 * launchRequest, passes the result or error to the view, then hides the dialog.
 */
package com.calvirex.module_customer.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_customer.mvp.contract.CompanyDetailContract

class CompanyDetailPresenter : CompanyDetailContract.Presenter() {
    override fun requestCompanyInfo(customerId: String) {
        view?.showWaitDialog()
        launchRequest(
            { ApiServiceFactory.apiService().getCompanyDetail(customerId).await() }, {
            view?.getCompanyInfo(it)
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        }
        )
    }
}
