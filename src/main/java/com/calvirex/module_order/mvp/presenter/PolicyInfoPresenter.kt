package com.calvirex.module_order.mvp.presenter

import com.calvirex.module_order.mvp.contract.PolicyInfoContract

/**
 * 订单保单信息
 */
class PolicyInfoPresenter : PolicyInfoContract.Presenter()
