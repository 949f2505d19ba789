/*
 * Fetches drawing detail for the view's order and project ids, passing the result to
 * getDrawingDetail or the error to showError.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_base.bean.DrawingDetailBean
import com.calvirex.module_project.mvp.contract.ProjectDrawingsContract

/**
 * @desc 项目图纸 Presenter类
 */
class ProjectDrawingsPresenter : ProjectDrawingsContract.Presenter() {
    override fun requestDrawingDetail() {
        view?.showWaitDialog()
        // Both ids are read from the view inside the request lambda, so they take their values
        // when launchRequest runs that lambda.
        launchRequest({ ApiServiceFactory.apiService().getDrawingDetail(view!!.orderId,view!!.projectId).await() },
            {
                view?.getDrawingDetail(it)
            }, {
                view?.showError(it)
            }, {
                view?.hideWaitDialog()
            })
    }
}
