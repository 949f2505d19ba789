/*
 * Presenter for rejected payments that adds nothing to its contract's base Presenter.
 */
package com.calvirex.module_home.mvp.presenter

import com.calvirex.module_home.mvp.contract.PaymentRejectedContract

class PaymentRejectedPresenter : PaymentRejectedContract.Presenter() {

}
