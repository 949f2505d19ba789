/*
 * Holds one customer's record as mutable, nullable fields (except sex and selection), with Java
 * serialization and a conversion to a Gson JSON tree.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.io.Serializable

data class CustomerInfoBean(
    var customerId: String? = null,//客户ID
    var belongCompany: Int? = null,//客户归属分公司
    var belongCompanyName: String? = null,//客户归属分公司
    var customerArea: String? = null,//区/县
    var customerCity: String? = null,//市
    var customerDetail: String? = null,//详细地址
    var customerProvice: String? = null,//省
    var customerBirthday: String? = null,//客户生日
    var customerName: String? = null,//客户姓名
    var customerPhone: String? = null,//客户手机号
    var customerSex: Int = 1,//客户性别
    var customerType: Int? = null,//客户类型
    var isSelected: Boolean = false,//列表选择使用
    ) : Serializable {

    /**
     * A new Gson instance reflects over every field, so isSelected is included; null fields are
     * left out under Gson's default settings.
     */
    fun toJsonTree(): JsonElement = Gson().toJsonTree(this)
}
