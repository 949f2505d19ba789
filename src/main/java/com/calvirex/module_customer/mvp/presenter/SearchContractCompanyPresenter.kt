/*
 * Declares no members beyond its SearchContractCompanyContract.Presenter base class.
 */
package com.calvirex.module_customer.mvp.presenter

import com.calvirex.module_customer.mvp.contract.SearchContractCompanyContract

class SearchContractCompanyPresenter : SearchContractCompanyContract.Presenter() {

}
