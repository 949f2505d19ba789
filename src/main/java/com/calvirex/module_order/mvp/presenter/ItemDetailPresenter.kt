/*
 * Fetches two kinds of order detail: added-item details by id, and completion details for the
 * view's order and project. Each request passes launchRequest the same four steps: the API call, a
 * success callback, an error callback and a final step that hides the wait dialog.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.ItemDetailContract

class ItemDetailPresenter : ItemDetailContract.Presenter() {

    override fun requestAddtionDetailInfo(orderAddItemsId: String){
        view?.showWaitDialog()
        launchRequest(
            {
                // This id comes from the caller, not from the view.
                ApiServiceFactory.apiService().getAddItemsDetail(orderAddItemsId).await()
            },
            { view?.getAddtionDetailInfo(it) },
            { view?.showError(it) },
            { view?.hideWaitDialog() }
        )
    }

    override fun requestCompleteInfo(){
        view?.showWaitDialog()
        launchRequest(
            {
                // Both ids are read from the view when this block runs.
                ApiServiceFactory.apiService().getCompleteDetail(view!!.getOrderId(), view!!.getPorjectId()).await()
            },
            { view?.getCompleteInfo(it) },
            { view?.showError(it) },
            { view?.hideWaitDialog() }
        )
    }

}
