package com.calvirex.module_base.config

/**
 * Class names of the IBaseModule implementations that ModuleConfig starts, in start order.
 */
object ModuleConstant {
    val modules = listOf(
        "com.calvirex.module_base.config.BaseModule"
    )
}
