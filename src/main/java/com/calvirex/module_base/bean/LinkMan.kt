/*
 * Serializable contact person with name, phone, position and position name, all nullable.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class LinkMan(
    var linkManName: String? = null,
    var linkManPhone: String? = null,
    var linkManPosition: String? = null,
    var linkManPositionName: String? = null
) : Serializable
