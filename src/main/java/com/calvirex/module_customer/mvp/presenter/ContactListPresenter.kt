/*
 * Adds or removes a customer's contacts and loads that customer's contact list. Each action shows
 * a wait dialog, sends one request through launchRequest, passes the result or error to the view,
 * and then hides the dialog.
 */
package com.calvirex.module_customer.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_customer.mvp.contract.ContactListContract
import java.util.HashMap

class ContactListPresenter : ContactListContract.Presenter() {
    override fun editLinkMenList(linkIds: String, customerId: String?, editType: Int) {
        getView()?.showWaitDialog()
        val map = HashMap<String, Any>()
        map["linkManIds"] = linkIds
        // customerId may be null here, so it goes through formatString before being put into the
        // form.
        map["customerId"] = customerId.formatString()
        launchRequest(
            {
                // The add and delete cases post the same form to the same endpoint, so editType
                // only picks the toast and is passed back to the view.
                ApiServiceFactory.apiService().postDynamicForm("api/appCustomer/edit", map).await()
            },
            {
                // 1 = contacts added, 2 = contacts deleted
                when (editType) {
                    // Any editType other than 1 or 2 shows no toast but still reaches editSuccess.
                    2 -> {
                        "删除成功".showToastDefault()
                    }
                    1 -> {
                        "添加成功".showToastDefault()
                    }
                }
                getView()?.editSuccess(editType)
            }, { error ->
                getView()?.showError(error)
            },
            {
                getView()?.hideWaitDialog()
            }
        )
    }

    override fun requestLinkManList(customerId: String) {
        getView()?.showWaitDialog()
        launchRequest(
            {
                ApiServiceFactory.apiService().listLinkMen(customerId).await()
            },
            { bean ->
                getView()?.getLinkManList(bean)
            }, { error ->
                getView()?.showError(error)
            },
            {
                getView()?.hideWaitDialog()
            }
        )
    }
}
