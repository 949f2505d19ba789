/*
 * Describes one interface entry by code, name and nullable permission status; not Serializable.
 */
package com.calvirex.module_base.bean

data class DetailMenuBean(
    var code:String?        = null,         //    接口编码
    var name:String?        = null,         //    接口名称
    var status:Int?             = null,         //    权限状态
)
