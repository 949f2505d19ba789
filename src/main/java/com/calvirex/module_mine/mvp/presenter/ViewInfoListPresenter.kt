/*
 * Presenter for the view info list contract, adding no members of its own.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.ViewInfoListContract

class ViewInfoListPresenter : ViewInfoListContract.Presenter() {

}
