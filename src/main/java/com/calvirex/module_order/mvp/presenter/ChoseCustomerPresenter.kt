/*
 * Presenter that adds nothing to ChoseCustomerContract.Presenter, whose behavior it inherits.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.ChoseCustomerContract

class ChoseCustomerPresenter : ChoseCustomerContract.Presenter()
