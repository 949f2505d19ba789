/*
 * Drives the message list screen: each method shows the wait dialog, runs an API call through
 * launchRequest, hands the result or error to the view, then hides the dialog.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory

import com.calvirex.module_home.mvp.contract.MessageListContract

class MessageListPresenter:MessageListContract.Presenter() {
    override fun doMessageRead(messageId: String) {
        getView()?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().markAllMessagesRead(messageId).await()
        },{
            getView()?.readSuccesss(messageId)
        },{
            getView()?.showError(it)
        },{
            getView()?.hideWaitDialog()
        })
    }

    override fun requestMessageList() {
        getView()?.showWaitDialog()
        launchRequest({
            // Pages are fetched ten at a time, with the page number read from the view when the
            // request block runs.
            ApiServiceFactory.apiService().listMessages(getView()!!.getPageNum(),10).await()
        },{
            getView()?.getMessageList(it)
        },{
            getView()?.showError(it)
        },{
            getView()?.hideWaitDialog()
        })
    }
}
