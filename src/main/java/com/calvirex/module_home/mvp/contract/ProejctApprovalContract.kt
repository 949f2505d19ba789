/*
 * Declares an approval screen that serves three kinds of detail: complete, milepost and addition,
 * each with its own nullable view callback. Unlike most contracts here, the view exposes its ids
 * and page type through getter functions instead of properties.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.AddtionDetailInfoBean
import com.calvirex.module_base.bean.CompleteInfoBean
import com.calvirex.module_base.bean.MilepostDetailInfoBean

class ProejctApprovalContract {

    interface View : BaseMvpView {

        fun getOrderId(): String

        fun getProjectId(): String

        fun getDataId(): String

        fun getPageType(): Int

        fun getCompleteApprovalDetail(responseInfo: CompleteInfoBean?)

        fun getMilepostDetail(responseInfo: MilepostDetailInfoBean?)

        fun getAddtionApprovalDetail(responseInfo: AddtionDetailInfoBean?)

        /**
         * Receives only the status, with no response text.
         */
        fun submitSuccess(auditStatus: Int)

    }


    abstract class Presenter : KotlinPresenter<View>() {

        /**
         * Handles every detail kind through one request method, distinguished only by the Int
         * approvalType.
         */
        abstract fun requestApprovalDetail(approvalType: Int)

        abstract fun submitAuditInfo(auditStatus: Int, auditRemark: String)
    }
}
