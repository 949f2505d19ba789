/*
 * Loads the details behind an approval and submits the audit decision for it, picking the
 * type-specific endpoint from a code of 20 (追加项), 21 (施工方案) or 22 (竣工). Each request shows a wait
 * dialog, then hands launchRequest four lambdas: the suspending network call, a success handler
 * that passes the result to the view, an error handler, and a final block that hides the dialog.
 * Ids come from the view at the moment each call runs.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_base.bean.AddtionDetailInfoBean
import com.calvirex.module_base.bean.CompleteInfoBean
import com.calvirex.module_base.bean.MilepostDetailInfoBean
import com.calvirex.module_home.mvp.contract.ProejctApprovalContract

class ProjectApprovalPresenter : ProejctApprovalContract.Presenter() {

    override fun requestApprovalDetail(approvalType: Int) {
        view?.showWaitDialog()
        // Type 20 queries by data id alone, while types 21 and 22 also send the project id, and
        // each type returns its own bean type to a different view callback.
        when (approvalType) {
            20 -> { //追加项

                launchRequest(
                    {
                        ApiServiceFactory.apiService()
                            .getAddItemsDetail(view!!.getDataId())
                            .await()
                    },
                    { bean: AddtionDetailInfoBean? ->
                        view?.getAddtionApprovalDetail(bean)
                    },
                    {
                        view?.showError(it)
                    },
                    {
                        view?.hideWaitDialog()
                    }
                )


            }
            21 -> { //施工方案


                launchRequest(
                    {
                        ApiServiceFactory.apiService()
                            .getConstructPlanDetail(view!!.getDataId(), view!!.getProjectId())
                            .await()
                    },
                    { bean: MilepostDetailInfoBean? ->
                        view?.getMilepostDetail(bean)
                    },
                    {
                        view?.showError(it)
                    },
                    {
                        view?.hideWaitDialog()
                    }
                )
            }
            22 -> { //竣工

                launchRequest(
                    {
                        ApiServiceFactory.apiService()
                            .getCompleteDetail(view!!.getDataId(), view!!.getProjectId())
                            .await()
                    },
                    { bean: CompleteInfoBean? ->
                        view?.getCompleteApprovalDetail(bean)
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
    }

    override fun submitAuditInfo(auditStatus: Int, auditRemark: String) {
        view?.showWaitDialog()
        // Both values start empty and the when below only assigns them for codes 20, 21 and 22;
        // only code 20 fills orderAddItemsId, so the other types send it as an empty string.
        var url = ""
        var orderAddItemsId = ""
        // The type comes from the view's page type, not a parameter, so it must use the same codes
        // as requestApprovalDetail.
        when (view!!.getPageType()) {
            20 -> { //追加项
                url = "api/appOrder/addItemsAudit"
                orderAddItemsId = view!!.getDataId()

            }
            21 -> { //施工方案
                url = "api/appOrder/constructPlanAudit"
            }
            22 -> { //竣工
                url = "api/appOrder/completeAudit"
            }


        }
        // All three types post through postAddItemAudit, with the endpoint chosen above passed as
        // the url argument.
        launchRequest(
            {
                ApiServiceFactory.apiService()
                    .postAddItemAudit(
                        url, view!!.getProjectId(), view!!.getOrderId(), auditStatus, auditRemark, orderAddItemsId
                    ).await()
            },
            {
                // The submitted auditStatus is echoed back so the view knows which decision
                // succeeded.
                view?.submitSuccess(auditStatus)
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
