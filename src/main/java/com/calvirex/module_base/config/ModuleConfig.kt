/*
 * Creates one instance of each class named in ModuleConstant.modules by reflection and calls its
 * init with the application, in list order, through an eagerly created shared instance.
 */
package com.calvirex.module_base.config

import android.app.Application

class ModuleConfig {

    fun initModules(application: Application?) {
        for (moduleImpl in ModuleConstant.modules) {
            // Missing or non-constructible classes are printed and skipped, but a
            // ClassCastException or any exception thrown by init is not caught and stops the
            // remaining modules.
            try {
                val clazz = Class.forName(moduleImpl)
                val applicationImpl = clazz.newInstance() as IBaseModule
                applicationImpl.init(application)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
    }

    companion object {

        private val instance = ModuleConfig()
        fun getInstance(): ModuleConfig {
            return instance
        }
    }

}
