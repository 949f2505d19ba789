/*
 * Groups one named module's fields under its id, as listed in a task template's modulars.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class TaskModularBean(
    var fields: List<TaskFieldBean>? = null,
    var modularName: String? = null,
    var orderModularId: String? = null
) : Serializable
