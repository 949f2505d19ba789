/*
 * Adds nothing to CommonOrderListContract.Presenter; all behavior comes from that base class.
 */
package com.calvirex.module_home.mvp.presenter

import com.calvirex.module_home.mvp.contract.CommonOrderListContract

class CommonOrderListPresenter :CommonOrderListContract.Presenter(){
}
