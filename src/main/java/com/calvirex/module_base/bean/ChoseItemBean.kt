/*
 * Selectable list item with a name, an id and an Int choice flag that starts at 0.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class ChoseItemBean(var name: String? = null, var id: String? = null, var isChosed: Int = 0) :
    Serializable
