/*
 * Handles picking a teammate: searching teammates by keyword, and moving customers to the chosen
 * user. Both methods show a wait dialog, then hand launchRequest four blocks in order: the server
 * call, a block passing the result to the view, an error block and a block that hides the dialog.
 */
package com.calvirex.module_customer.mvp.presenter

import app.network.ApiServiceFactory
import app.util.AppUtils.queryDeferredAll
import app.util.AppUtils.toStringFormatWrap
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_customer.mvp.contract.ChoseTeammateContract

class ChoseTeammatePresenter : ChoseTeammateContract.Presenter() {

    override fun doTransfer(userId: Int?, mCustomerIds: String) {
        // Every view call uses ?., so each view step is skipped if no view is attached.
        view?.showWaitDialog()
        launchRequest(
            {
                // A nullable userId is converted to a string by toStringFormatWrap; mCustomerIds
                // is sent unchanged.
                ApiServiceFactory.apiService().transferCustomers(
                    toStringFormatWrap(userId),
                    mCustomerIds
                ).await()
            }, {
                view?.transferSuccess(it)
            }, {
                view?.showError(it)
            }, {
                view?.hideWaitDialog()
            }
        )
    }

    override fun requesTeammateList(keyWord: String) {
        view?.showWaitDialog()
        launchRequest(
            {
                // The search is limited to the customer permission code.
                ApiServiceFactory.apiService().queryDeferredAll(
                    keyWord,
                    code = Permissions.CUSTOMER.code
                ).await()
            }, {
                view?.getTeammateList(it)
            }, {
                view?.showError(it)
            }, {
                view?.hideWaitDialog()
            }
        )
    }
}
