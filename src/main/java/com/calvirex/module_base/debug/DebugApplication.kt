/*
 * Debug application: after BaseApplication's own onCreate, initialises every module listed in
 * ModuleConstant through ModuleConfig.
 */
package com.calvirex.module_base.debug

import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.config.ModuleConfig

/**
 * 模块化调试用应用。
 * 初始化各业务模块的 [IBaseModule.init]。
 */
class DebugApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        ModuleConfig.getInstance().initModules(this)
    }
}
