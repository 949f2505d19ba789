/*
 * Declares a presenter that overrides nothing, inheriting everything from
 * FaceManageContract.Presenter.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.FaceManageContract

class FaceManagePresenter: FaceManageContract.Presenter() {

}
