/*
 * Carries one device class record; every field is nullable and defaults to null, and the class is
 * Serializable.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class DeviceClassBean(
    var createTime: Int? = null,
    var createrUserName: String? = null,
    var deviceClassId: String? = null,
    var deviceClassName: String? = null,
    var enable: Int? = null,
    var operaterUserName: String? = null,
    var updateTime: String? = null,
    var deviceClassIcon: String? = null,
) : Serializable
