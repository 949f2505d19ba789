package com.calvirex.module_customer.mvp.presenter

import com.calvirex.module_customer.mvp.contract.BindingCommonContract

/**
 * <p> desc: 客户绑定通用默认实现
 */
class BindingCommonPresenter: BindingCommonContract.Presenter() {



}
