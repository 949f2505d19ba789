/*
 * Loads one customer's company detail through the shared API service, showing a wait dialog first
 * and then handing the result or the error to the view, if one is attached.
 */
package com.calvirex.module_customer.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_customer.mvp.contract.CompanyInfoContract

class CompanyInfoPresenter : CompanyInfoContract.Presenter() {

    override fun requestCompanyDetail(mCustomerId: String) {
        getView()?.showWaitDialog()
        launchRequest(
            {
                ApiServiceFactory.apiService().getCompanyDetail(mCustomerId).await()
            },
            { bean ->
                getView()?.getCustomerInfo(bean)
            }, { error ->
                getView()?.showError(error)
            },
            { getView()?.hideWaitDialog() }
        )
    }
}
