/*
 * Adds nothing to the ModifyNameContract presenter base, so all of its behaviour is inherited.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.ModifyNameContract

class ModifyNamePresenter: ModifyNameContract.Presenter() {
}
