package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_base.bean.ResponseResult

internal suspend fun OrderListPresenter.doEntryIn(orderId: String): ResponseResult<String> {
    // Suspends until enterPlace answers and returns its ResponseResult to the caller as is.
    return ApiServiceFactory.apiService().enterPlace(orderId, "").await()
}
