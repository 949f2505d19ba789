/*
 * Declares a presenter that overrides nothing, inheriting everything from
 * AreaManagerContract.Presenter.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.AreaManagerContract

class AreaManagerPresenter: AreaManagerContract.Presenter() {

}
