/*
 * Validates and submits a logistics-needs form, and loads logistics detail, for an MVP view. Both
 * methods show a wait dialog and hand launchRequest an API call plus blocks that forward the
 * result or error to the view and hide the dialog.
 */
package com.calvirex.module_order.mvp.presenter

import android.widget.EditText
import app.network.ApiServiceFactory
import app.util.AppUtils
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ApplyLogisticContract
import com.calvirex.module_order.ui.list.ApplyLogisticActivity

class ApplyLogisticPresenter : ApplyLogisticContract.Presenter() {
    override fun applyLogisticsInfo() {
        // The cast fails at runtime if the view is null or not that activity, so this presenter
        // only works attached to it.
        val mActivity = view as ApplyLogisticActivity
        val needsTypeStr = AppUtils.toStringFormatWrap(mActivity, mActivity.findViewById<FormSingleSelector>(R.id.select_needs_type).tag)
        val needsContentStr = AppUtils.toStringFormatWrap(mActivity, mActivity.findViewById<EditText>(R.id.et_logistics_content).text)
        // Checked in order, so an empty category is reported before empty content, with at most
        // one toast and no request sent.
        when {
            //需求分类
            needsTypeStr.isEmpty() -> AppUtils.showToastDefault(mActivity, "需求分类不可为空")
            //需求内容
            needsContentStr.isEmpty() -> AppUtils.showToastDefault(mActivity, "需求内容不可为空")
            else -> {
                view?.showWaitDialog(false)
                launchRequest({
                    // view!! throws if the view has been detached by the time this block runs.
                    ApiServiceFactory.apiService().addLogisticsNeeds(view!!.getProjectId(), view!!.getOrderId(), needsTypeStr, needsContentStr).await()
                },{
                    view?.applySuccess(it)
                },{
                    view?.showError(it)
                },{
                    view?.hideWaitDialog()
                })
            }
        }
    }

    override fun requestLogisticsDetail() {
        view?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().getLogisticsDetail("").await()
        },{
            view?.getLogisticsDetail(it)
        },{
            view?.showError(it)
        },{
            view?.hideWaitDialog()
        })
    }

}
