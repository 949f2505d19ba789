/*
 * Adds nothing to AssignmentListContract.Presenter; all behavior comes from that base class.
 */
package com.calvirex.module_home.mvp.presenter

import com.calvirex.module_home.mvp.contract.AssignmentListContract

class AssignmentListPresenter :AssignmentListContract.Presenter(){
}
