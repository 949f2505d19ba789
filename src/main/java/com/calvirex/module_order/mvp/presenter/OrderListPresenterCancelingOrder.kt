/*
 * A presenter extension that suspends until the cancelOrder call answers, then returns its
 * ResponseResult unchanged.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_base.bean.ResponseResult

/**
 * 取消订单
 */
internal suspend fun OrderListPresenter.cancelingOrder(orderId: String): ResponseResult<String> {
    return ApiServiceFactory.apiService().cancelOrder(orderId).await()
}
