/*
 * Adds no behaviour beyond what its contract's base presenter supplies.
 */
package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.EvaluationDetailContract

class EvaluationDetailPresenter : EvaluationDetailContract.Presenter()
