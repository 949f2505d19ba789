/*
 * Adds nothing to StandardSearchContract.Presenter, so all behavior is inherited.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.StandardSearchContract

class StandardSearchPresenter : StandardSearchContract.Presenter() {
}
