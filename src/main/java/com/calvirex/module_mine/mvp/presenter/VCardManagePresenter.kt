/*
 * Saves the chosen business card style on the server and reports the outcome to the view.
 */
package com.calvirex.module_mine.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_mine.mvp.contract.VCardManageContract

class VCardManagePresenter : VCardManageContract.Presenter() {

    override fun saveVcardStyle(vcardStyleIndex: Int) {
        getView()?.showWaitDialog()
        // The last lambda hides the dialog opened above, and the success lambda passes back the
        // same index that was sent.
        launchRequest({
            ApiServiceFactory.apiService().updateBusinessCardStyle(vcardStyleIndex).await()
        }, {
            getView()?.saveSuccess(vcardStyleIndex)
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }

}
