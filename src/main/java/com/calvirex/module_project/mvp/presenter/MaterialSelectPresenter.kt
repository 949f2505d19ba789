/*
 * Adds nothing to the inherited MaterialSelectContract presenter.
 */
package com.calvirex.module_project.mvp.presenter

import com.calvirex.module_project.mvp.contract.MaterialSelectContract

class MaterialSelectPresenter : MaterialSelectContract.Presenter()
