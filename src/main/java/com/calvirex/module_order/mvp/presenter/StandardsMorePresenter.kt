/*
 * Adds nothing to StandardsMoreContract.Presenter, so all behavior is inherited.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.StandardsMoreContract

class StandardsMorePresenter : StandardsMoreContract.Presenter() {
}
