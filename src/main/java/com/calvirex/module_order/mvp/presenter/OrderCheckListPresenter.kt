/*
 * Presenter for the order check list that declares no members beyond those of
 * OrderCheckListContract.Presenter.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.OrderCheckListContract

class OrderCheckListPresenter : OrderCheckListContract.Presenter() {

}
