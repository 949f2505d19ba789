/*
 * Wraps a single nullable extrasParam string, defaulting to null, in a Serializable holder.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class PushInfoBean(
        var extrasParam: String? = null
): Serializable
