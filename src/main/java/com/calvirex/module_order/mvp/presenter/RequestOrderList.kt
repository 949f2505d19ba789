/*
 * Suspends until the dynamic-list request for url with params completes, then returns its awaited
 * result.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory

suspend fun requestOrderList(url: String, params: HashMap<String, Any?>) =
    ApiServiceFactory.apiService().getDynamicList(url, params as HashMap<String, Any>).await()
