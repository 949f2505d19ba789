/*
 * Presenter for order confirmation that declares no members beyond those of
 * OrderConfirmContract.Presenter.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.OrderConfirmContract

class OrderConfirmPresenter : OrderConfirmContract.Presenter() {

}
