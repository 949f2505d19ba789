package com.calvirex.module_base.base

/**
 * mvpview的基接口
 */
interface BaseMvpView
