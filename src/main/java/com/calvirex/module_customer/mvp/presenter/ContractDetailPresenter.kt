/*
 * Loads a contract payment's detail and submits an audit decision on it, taking ids from the view.
 * Each request shows a wait dialog, hands the result or error to the view, and hides the dialog in
 * its last block.
 */
package com.calvirex.module_customer.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_customer.mvp.contract.ContractDetailContract

class ContractDetailPresenter : ContractDetailContract.Presenter(){
    override fun ApprovalContractPayment(auditStatus: Int, auditRemark: String) {
        view?.showWaitDialog()
        launchRequest({
            // The view must be non-null and a ContractDetailContract.View when this block runs.
            ApiServiceFactory.apiService().auditContractPayment((view!! as ContractDetailContract.View).getCustomerId(), auditStatus, auditRemark).await()
        }, {
            // The submitted auditStatus is returned alongside the response.
            view?.approvalSuccess(it, auditStatus)
        }, {
            view?.showError(it)
        }, { view?.hideWaitDialog() })

    }


    override fun requestContractPaymentDetail() {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().getContractPaymentDetail((view!! as ContractDetailContract.View).getContractPaymentId()).await()
        }, {
            view?.getContractPaymentDetail(it)
        },{
            view?.showError(it)
        },{
            view?.hideWaitDialog()
        })

    }
}
