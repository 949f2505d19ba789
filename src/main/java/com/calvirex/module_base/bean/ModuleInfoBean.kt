/*
 * Describes an order module with its standard fields, custom info strings and selection state; it
 * is Serializable and can be turned into a JSON string.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

data class ModuleInfoBean(
    var fields: List<StandardFieldsBean>? = null,
    var modularName: String? = null,
    var customizeInfoList: ArrayList<String>? = arrayListOf(),
    var orderModularId: Int? = null,
    var selected: Int=0,    //选择状态
    var indexStr: String?=null   //索引
): Serializable{

    /**
     * Uses a new Gson instance on each call; Gson's default settings leave null properties out of
     * the output.
     */
    fun toJson():String{
        return Gson().toJson(this)
    }

}
