/*
 * A search presenter that adds nothing to OrderSearchContract.Presenter.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.OrderSearchContract

class OrderSearchPresenter : OrderSearchContract.Presenter() {
}
