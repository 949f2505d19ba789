/*
 * Adds nothing to PlaceOrderContract.Presenter, so every behaviour is inherited from it.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.PlaceOrderContract

class PlaceOrderPresenter : PlaceOrderContract.Presenter()
