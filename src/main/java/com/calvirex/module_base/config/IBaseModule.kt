/*
 * Contract that module classes implement so ModuleConfig can instantiate and initialise them.
 */
package com.calvirex.module_base.config

import android.app.Application

interface IBaseModule {
    fun init(application: Application?)
}
