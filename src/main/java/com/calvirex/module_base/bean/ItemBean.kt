/*
 * Serializable code and name pair; both fields may be null.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class ItemBean(
    var code: String? = null,
    var name: String? = null
) : Serializable
