/*
 * Declares a presenter that overrides nothing, inheriting everything from
 * AddressManageContract.Presenter.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.AddressManageContract

class AddressManagePresenter: AddressManageContract.Presenter() {

}
