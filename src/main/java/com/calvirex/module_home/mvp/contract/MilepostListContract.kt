/*
 * Declares a milepost screen whose view exposes projectId and orderId. The presenter's five
 * requests pair by name with five view callbacks. The detail, create, submit and delete callbacks
 * accept a nullable response.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.MilepostDetailInfoBean

class MilepostListContract {

    interface View : BaseMvpView {

        val projectId: String

        val orderId: String

        fun getMilepostDetail(responseInfo: MilepostDetailInfoBean?)

        fun createSuccess(responseInfo: String?)

        fun submitSuccess(responseInfo: String?)

        /**
         * Takes a position as well as the response text, matching the pos parameter of
         * deleteMilepost.
         */
        fun deleteSuccess(pos: Int, responseInfo: String?)

        /**
         * Takes the Int status that submitAuditInfo also receives, with no response text.
         */
        fun auditSuccess(auditStatus: Int)
    }


    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestMilepostDetail()

        abstract fun createMilepost()

        abstract fun submitMilepost()

        abstract fun deleteMilepost(pos: Int, milepostId: String)

        abstract fun submitAuditInfo(auditStatus: Int, auditRemark: String)

    }
}
