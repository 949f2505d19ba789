/*
 * Presenter that adds nothing to CompetitionOrderContract.Presenter, whose behavior it inherits.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.CompetitionOrderContract

class CompetitionOrderPresenter : CompetitionOrderContract.Presenter()
