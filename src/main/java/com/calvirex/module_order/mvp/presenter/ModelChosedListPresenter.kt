/*
 * Presenter that loads the filled-in status of an order's model templates and deletes templates.
 * Each method runs its API call inside launchRequest, passing a success callback that forwards the
 * result to the view, an error callback that calls showError, and a last callback that hides the
 * wait dialog.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import app.order.support.Constants
import app.util.AppUtils
import com.calvirex.module_base.bean.ModelStatusInfoBean
import com.calvirex.module_order.mvp.contract.ModelChosedListContract
import app.util.AppUtils.formatString

class ModelChosedListPresenter : ModelChosedListContract.Presenter() {
    override fun requestModelListStatus(orderId: String) {
        // Fetches getFilledInDetail for the given orderId and hands the bean, which may be null,
        // to getModelListStatus on the view.
        launchRequest(
                {
                    ApiServiceFactory.apiService().getFilledInDetail(orderId).await()
                },
                { bean: ModelStatusInfoBean? ->
                    view?.getModelListStatus(bean)
                },
                {
                    view?.showError(it)
                },
                {
                    view?.hideWaitDialog()
                }
        )
    }
    override fun submitDelete(templateId: String) {
        // Shows the wait dialog before the delete request starts; the last callback below hides
        // it.
        view?.showWaitDialog()
        // orderType is read from the view when the request runs and is formatted through
        // AppUtils.formatString, the same way as orderId.
        launchRequest({
            // The templateIds value is the templateId string as passed; orderId comes from
            // Constants.orderId, not from any argument.
            ApiServiceFactory.apiService().deleteModelTemplates(hashMapOf("orderId" to AppUtils.formatString(this@ModelChosedListPresenter, Constants.orderId), "orderType" to AppUtils.formatString(this@ModelChosedListPresenter, view?.getOrderType()), "templateIds" to templateId))
                    .await()
        },
                { view?.deleteSucess(it) },
                {
                    view?.showError(it)
                },
                {
                    view?.hideWaitDialog()
                }
        )
    }
}
