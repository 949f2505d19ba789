/*
 * Declares the teammate-picking MVP pair: the Presenter fetches teammates by keyword and transfers
 * customers to one, and the View receives the teammate list and the transfer response.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.TeammateInfoBean

class ChoseTeammateContract {

    interface View : BaseMvpView {
        fun getTeammateList(responInfo: ArrayList<TeammateInfoBean>?)
        fun transferSuccess(responseInfo: String?)
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requesTeammateList(keyWord: String)
        /**
         * userId is nullable, and the customer ids arrive together as one String.
         */
        abstract fun doTransfer(userId: Int?, mCustomerIds: String)

    }
}
