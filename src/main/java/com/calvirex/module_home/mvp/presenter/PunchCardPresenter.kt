/*
 * Presenter for the punch-card contract, adding no behavior of its own.
 */
package com.calvirex.module_home.mvp.presenter

import com.calvirex.module_home.mvp.contract.PunchCardContract

class PunchCardPresenter : PunchCardContract.Presenter()
