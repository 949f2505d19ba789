/*
 * Holds one team member's record in mutable, nullable properties so that Java serialization can
 * write and read it whole.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Only isLeader
 * is non-null, and it starts at 0. As a plain class, it compares by identity. Serializing it also
 * needs each AreaDetailBean in serviceAreas to be serializable.
 */
class TeampersonListBean(
    var deptId: String? = null,
    var joinTime: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var realName: String? = null,
    var userId: String? = null,
    var firstLetter: String? = null,
    var deviceClassName: String? = null,
    var enable: Int? = null,
    var isLeader: Int = 0,
    var major: String? = null,
    var serviceAreas: List<AreaDetailBean>? = null,
    var serviceFacility: String? = null,
    var updateTime: String? = null,
    var userDeptId: String? = null,
    var userStatus: Int? = null,
    var workingHours: Int? = null,
    var rang: Int? = null,
    var upload: String? = null,
    var otherUpload: String? = null
) : Serializable
