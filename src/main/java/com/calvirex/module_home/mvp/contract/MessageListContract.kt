/*
 * Declares a paged message list: the view supplies the page number and receives each page, or
 * null, through getMessageList. doMessageRead and readSuccesss both carry a message id as a
 * String.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.MessageListBean

class MessageListContract {

    interface View : BaseMvpView {

        fun getPageNum(): Int

        fun getMessageList(response: ArrayList<MessageListBean>?)

        fun readSuccesss(messageId: String)
    }


    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestMessageList()

        abstract fun doMessageRead(messageId: String)
    }
}
