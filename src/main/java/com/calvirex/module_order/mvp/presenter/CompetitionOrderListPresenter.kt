/*
 * Posts competition-order actions and pages through the rushing list for the view, each request
 * wrapped in a wait dialog that the final launchRequest callback hides.
 */
package com.calvirex.module_order.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_order.mvp.contract.CompetitionOrderListContract

class CompetitionOrderListPresenter : CompetitionOrderListContract.Presenter() {

    override fun doCompetitionAction(actionType: Int, actionId: String) {
        getView()?.showWaitDialog(false)
        val params = HashMap<String, Any>()
        var url = ""
        // Any actionType other than 1 to 4 leaves url blank and params empty, and the post is
        // still sent.
        when(actionType) {
            1 -> {//立即抢单
                url = "api/appProject/rush"
                params["projectId"] = actionId
            }
            2 -> {//拒绝抢单推送的
                url = "api/appProject/acceptAssign"
                params["projectRushRecordId"] = actionId
                // Types 2 and 3 hit the same endpoint and differ only in this auditStatus value.
                params["auditStatus"] = 3
            }
            3 -> {//接受抢单推送的
                url = "api/appProject/acceptAssign"
                params["projectRushRecordId"] = actionId
                params["auditStatus"] = 1
            }
            4 -> {//取消抢单
                url = "api/appProject/rushCancel"
                params["projectRushRecordId"] = actionId
            }
        }
        launchRequest({
            ApiServiceFactory.apiService().postDynamicForm(url, params).await()
        }, {
            // actionType is passed back so the view knows which action succeeded.
            getView()?.submitSuccess(actionType)
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }

    override fun requestRushingList() {
        getView()?.showWaitDialog()
        launchRequest({
            // apply writes paging fields into the view's own map; the cast throws if it is not a
            // HashMap.
            ApiServiceFactory.apiService().getDynamicRushingList(getView()!!.getUrl(), getView()!!.getParamsMap().apply {
                this["pageSize"] = 10
                this["pageNumber"] = getView()!!.getPageNum()
            } as HashMap<String, Any>).await()
        }, {
            getView()?.getRushingList(it)
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }
}
