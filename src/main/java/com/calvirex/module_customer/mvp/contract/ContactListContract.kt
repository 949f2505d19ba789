/*
 * Declares the contact-list MVP pair: the Presenter loads a customer's LinkManBean list and
 * applies an edit of a given editType to link ids, and the View receives the list and the editType
 * of a successful edit.
 */
package com.calvirex.module_customer.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.LinkManBean

class ContactListContract {

    /**
     * View层接口(继承Mvp基类)
     */
    interface View : BaseMvpView {
        fun getLinkManList(responseInfo: ArrayList<LinkManBean>?)
        fun editSuccess(editType: Int)
        fun getLinkIds(): String
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun requestLinkManList(customerId: String)
        abstract fun editLinkMenList(linkIds: String, customerId: String?, editType: Int)
    }

}
