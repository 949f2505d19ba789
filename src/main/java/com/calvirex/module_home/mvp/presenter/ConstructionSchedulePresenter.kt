/*
 * Adds nothing to ConstructionScheduleContract.Presenter; all behavior comes from that base class.
 */
package com.calvirex.module_home.mvp.presenter

import com.calvirex.module_home.mvp.contract.ConstructionScheduleContract

class ConstructionSchedulePresenter :ConstructionScheduleContract.Presenter(){
}
