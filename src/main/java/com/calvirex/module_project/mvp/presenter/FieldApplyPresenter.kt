/*
 * Loads a purchase application's detail and submits a new application. Each call shows a wait
 * dialog and then calls launchRequest with four lambdas: the API call, a success handler that
 * updates the view, a handler that passes errors to showError, and a last one that hides the
 * dialog.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_base.bean.PurchaseApplyInfoBean
import com.calvirex.module_project.mvp.contract.FieldApplyContract
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class FieldApplyPresenter : FieldApplyContract.Presenter() {
    override fun requestPurchaseApplyDetail() {
        view?.showWaitDialog()
        launchRequest({ ApiServiceFactory.apiService().getPurchaseDetail(view!!.purchaseId).await() }, {
            view?.getPurchaseApplyDetail(it)
        },{
            view?.showError(it)
        },{
            view?.hideWaitDialog()
        })

    }

    override fun applyPurchaseInfo(purchaseApplyInfoBean: PurchaseApplyInfoBean?) {
        view?.showWaitDialog(false)
        // A null bean still sends a request, with an empty string as the JSON body.
        val json=purchaseApplyInfoBean?.getJson()?:""
        val body=RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        launchRequest({ ApiServiceFactory.apiService().saveReceivingGoods(body).await() }, {
            view?.applySuccess()
        },{
            view?.showError(it)
        },{
            view?.hideWaitDialog()
        })
    }
}
