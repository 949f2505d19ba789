/*
 * Presenter for team search that adds no members of its own to its contract's base presenter.
 */
package com.calvirex.module_mine.mvp.presenter

import com.calvirex.module_mine.mvp.contract.TeamSearchContract

class TeamSearchPresenter : TeamSearchContract.Presenter() {

}
