/*
 * Declares a presenter that overrides nothing, inheriting everything from
 * CustomerContract.Presenter.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.CustomerContract

class CustomerPresenter: CustomerContract.Presenter() {

}
