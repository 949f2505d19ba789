/*
 * Declares a price-detail screen's contract: the View supplies the order id through getOrderId and
 * receives a nullable PriceDetailInfoBean, while the Presenter declares reqeustPriceDetail as its
 * single request.
 */
package com.calvirex.module_order.mvp.contract

import com.calvirex.module_base.base.BaseMvpView
import com.calvirex.module_base.base.KotlinPresenter
import com.calvirex.module_base.bean.PriceDetailInfoBean

/**
 * @Description : 订单价格
 */
class PriceDetailContract {
    interface View : BaseMvpView {
        fun getPriceDetail(responseInfo: PriceDetailInfoBean?)
        fun getOrderId(): String

        fun showError(errorMsg: String?)
        fun showWaitDialog()
        fun showWaitDialog(isShowIndeterminate: Boolean)
        fun hideWaitDialog()
    }

    abstract class Presenter : KotlinPresenter<View>() {
        abstract fun reqeustPriceDetail()
    }
}
