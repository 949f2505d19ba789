package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.ApplyRefundContract

/**
 * No body, so all presenter behaviour comes from ApplyRefundContract.Presenter.
 */
class ApplyRefundPresenter : ApplyRefundContract.Presenter()
