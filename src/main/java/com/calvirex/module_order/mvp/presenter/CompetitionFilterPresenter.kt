/*
 * Presenter that adds nothing to CompetitionFilterContract.Presenter, whose behavior it inherits.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.CompetitionFilterContract

class CompetitionFilterPresenter : CompetitionFilterContract.Presenter()
