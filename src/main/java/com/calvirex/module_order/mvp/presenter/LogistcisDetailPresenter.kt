/*
 * Loads the logistics detail for one needs id, showing a wait dialog during the request and
 * passing the result or error back to the view.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.LogistcisDetailContract

class LogistcisDetailPresenter : LogistcisDetailContract.Presenter() {
    /**
     * 请求物流详情数据
     */
    override fun requestLogistcisDetail(mLogistcisNeedsId: String) {
        view?.showWaitDialog()
        launchRequest(
            {
                // The id comes from the caller, not the view, so this fetch block never needs the
                // view to be attached.
                ApiServiceFactory.apiService()
                    .getLogisticsDetail(mLogistcisNeedsId)
                    .await()
            },
            {
                view?.getLogistcisDetail(it)
            },
            {
                view?.showError(it)
            },
            {
                view?.hideWaitDialog()
            }
        )
    }
}
