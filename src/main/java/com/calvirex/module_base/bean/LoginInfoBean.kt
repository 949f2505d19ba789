/*
 * Holds a user's login details as a serializable data class and converts it to and from JSON text
 * with Gson, so it can be stored or passed around as a string.
 */
package com.calvirex.module_base.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import java.io.Serializable

/**
 * Des : 登录信息类
 */
data class LoginInfoBean(
    var appMenu: ArrayList<PermissionBean>? = null,
    var enable: Int? = null,
    var isActive: Int = 0,
    var loginPwd: String = "",
    var phone: String = "",
    var platforms: List<String>? = null,
    var realName: String = "",
    var position: String = "",
    var userId: Int? = null,
    var userToken: String = "",
    var deviceNo: String? = null,
    var sex: Int? = null,
    var avatar: String = "",
    var cardIndex: Int = 1,
    var authenticationFlag: Int? = null,
    var deptId: String? = null,
    var userDepts: ArrayList<DeptInfoBean>? = null,
    var userType: Int = 0
) :
    Serializable {
    /**
     * json string转bean
     */
    fun fromJson(json: String): LoginInfoBean {
        // Returns a new instance parsed from the text using this object's runtime class; the
        // receiver's own fields are left unchanged.
        return GsonUtils.fromJson(json, javaClass)
    }

    /**
     * 转json string
     */
    fun toJson(): String {
        // A default Gson instance leaves out null fields, so unset values such as userId are
        // missing from the text rather than written as null.
        return Gson().toJson(this)
    }
}
