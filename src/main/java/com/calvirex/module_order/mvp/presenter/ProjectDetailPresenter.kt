/*
 * Adds nothing to ProjectDetailContract.Presenter, so all behavior is inherited.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.ProjectDetailContract

class ProjectDetailPresenter : ProjectDetailContract.Presenter() {
}
