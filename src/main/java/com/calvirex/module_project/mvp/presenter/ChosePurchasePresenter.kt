/*
 * Loads the purchase options for the order and project that the view holds. A wait dialog shows
 * during the request, and the list goes back through getPurchaseSelectList.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_project.mvp.contract.ChosePurchaseContract

class ChosePurchasePresenter : ChosePurchaseContract.Presenter() {

    override fun requestPurchaseSelectList() {
        getView()?.showWaitDialog()

        launchRequest(
                {
                    // orderId and projectId are read from the view when the request block runs, so
                    // a null view at that point throws here.
                    ApiServiceFactory.apiService().listPurchaseSelectModels(view!!.orderId, view!!.projectId).await()
                },
                { view?.getPurchaseSelectList(it) },
                { error -> view?.showError(error) },
                { view?.hideWaitDialog() }
        )
    }
}
