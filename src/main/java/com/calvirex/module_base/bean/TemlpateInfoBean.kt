/*
 * Summarises one order template and its counts as a serializable data class.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * choseCount and notFilledInCount have no defaults, so every caller must pass both.
 */
data class TemlpateInfoBean(
    var orderTemplateId: Int? = null,
    var templateName: String? = null,
    var choseCount: Int,
    var notFilledInCount: Int,
    var deviceClassIcon: String? = null
) : Serializable
