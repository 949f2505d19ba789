package com.calvirex.module_base.bean

/**
 * Holds one permission node; nested entries sit in children, which stays null until set, while
 * code and pendingCount are the only other fields changeable after creation.
 */
data class PermissionBean(
    var code: String = "",
    val enable: Int,
    val hasChild: Int,//是否有下级(0:没有；1：有)
    val hasDataPermission: Int,
    val name: String,
    val parentId: Int,
    val permissionId: Int,//权限id
    val plantForm: String,
    val remark: String,
    val sortNo: Int,
    val type: Int,
    val icon: String,
    val updater: String,
    val url: String,
    var pendingCount: Int = 0,
    var children: ArrayList<PermissionBean>? = null
)
