/*
 * Holds one person's project record (department, contact, service areas, status codes and join and
 * exit times) plus an isChecked selection flag, and implements Serializable for Java
 * serialization.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * Every field but isChecked is nullable and defaults to null, so an empty instance is valid;
 * isChecked defaults to false.
 */
data class ProjectPersonListBean(
    var joinTime: String? = null,
    var deptId: Int? = null,
    var deptName: String? = null,
    var isLeader: Int? = null,
    var major: String? = null,
    var phone: String? = null,
    var realName: String? = null,
    var serviceAreas: List<AreaDetailBean>? = null,
    var deviceClassName: String? = null,
    var userId: String? = null,
    var userStatus: Int? = null,
    var status: Int? = null,
    var exitTime: String? = null,
    var isInProject: Int? = null,
    var isChecked: Boolean = false
) : Serializable
