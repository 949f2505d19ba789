/*
 * Loads order or project detail for the view: each request shows a wait dialog, passes the result
 * (an empty OrderInfoDetailBean if null) to getOrderBaseInfo, sends errors to showError, and hides
 * the dialog in the last callback.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import app.util.AppUtils
import com.calvirex.module_base.bean.OrderInfoDetailBean
import com.calvirex.module_order.mvp.contract.OrderDetailContract

/**
 * @Description: 订单详情 Presenter
 */
class OrderDetailPresenter : OrderDetailContract.Presenter() {

    override fun requestOrderDetail() {
        getView()?.showWaitDialog()
        launchRequest({
            // The order id is read from the view inside the request block.
            AppUtils.queryDeferredWrap(ApiServiceFactory.apiService(), getView()!!.getOrderId()).await()
        }, {
            getView()?.getOrderBaseInfo(it ?: OrderInfoDetailBean())
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }

    override fun requestProjectDetail() {
        getView()?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().getProjectDetail(getView()!!.getProjectId()).await()
        }, {
            // Project detail reaches the view through the same callback as order detail.
            getView()?.getOrderBaseInfo(it ?: OrderInfoDetailBean())
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }

}
