/*
 * Declares an order-detail screen: the view exposes orderId, and the presenter's one request is
 * requestOrderInfoDetail, whose result reaches getOrderBaseInfo, which accepts null.
 */
package com.calvirex.module_home.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.OrderInfoDetailBean

class CommonProjectDetailContract {

    interface View : BaseMvpView {

        val orderId: String

        fun getOrderBaseInfo(responseInfo: OrderInfoDetailBean?)

    }


    abstract class Presenter : KotlinPresenter<View>() {

        abstract fun requestOrderInfoDetail()
    }
}
