/*
 * Adds no members, so all its behaviour comes from ContractCompanyContract.Presenter.
 */
package com.calvirex.module_customer.mvp.presenter

import com.calvirex.module_customer.mvp.contract.ContractCompanyContract

class ContractCompanyPresenter : ContractCompanyContract.Presenter() {

}
