/*
 * Presenter that loads contract payments for the given listType from the API, passing the list or
 * the error message to the view and hiding the wait dialog in the last callback.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_home.mvp.contract.PaymentApprovalContract

class PaymentApprovalPresenter : PaymentApprovalContract.Presenter() {
    override fun requestContractPaymentList(listType: Int) {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().listContractPayments(listType).await()
        }, { list ->
            view?.getContractPaymentList(list)
        }, { message ->
            view?.showError(message)
        }, {
            view?.hideWaitDialog()
        })
    }
}
