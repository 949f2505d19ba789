/*
 * Adds nothing to the MineContract presenter base, so all of its behaviour is inherited.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.MineContract

class MinePresenter : MineContract.Presenter() {
}
