package com.calvirex.module_base.config

import android.app.Application
import android.os.Looper
import com.calvirex.module_base.base.BaseApplication
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sankuai.waimai.router.common.DefaultRootUriHandler
import app.network.ServerConfig
import shared.runtime.core.base.config.EnvFlags
import common.util.ViewUtils

/**
 * Runs for every module listed in ModuleConstant. A router handler set earlier is kept, the routes
 * and services of RouterTable are registered, and both environment flags follow the same
 * production check.
 */
class BaseModule : IBaseModule {
    override fun init(application: Application?) {
        val root = DefaultRootUriHandler(BaseApplication.getContext())
        // looper lookups; their results are not used
        Looper.myLooper()
        Looper.getMainLooper()
        if (ViewUtils.rootUriHandler == null) {
            ViewUtils.rootUriHandler = root
        }
        RouterTable.register()
        EnvFlags.release = ServerConfig.isProduction()
        EnvFlags.production = ServerConfig.isProduction()


        LiveEventBus.config().apply {
            lifecycleObserverAlwaysActive(false)
            autoClear(false)
        }
    }
}
