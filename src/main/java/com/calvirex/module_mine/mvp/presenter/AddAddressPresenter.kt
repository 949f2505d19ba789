/*
 * Declares a presenter that overrides nothing, inheriting everything from
 * AddAddressContract.Presenter.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.AddAddressContract

class AddAddressPresenter: AddAddressContract.Presenter() {

}
