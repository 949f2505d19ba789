package com.calvirex.module_base.bean

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.io.Serializable

/**
 * required and isSubmited have no defaults, so every construction must pass them.
 */
data class StandardFieldsBean(
    var fieldMaterialId: String? = null, //巡检模板管理 id
    var materials: MutableList<FieldMaterialBean>? = null, //字段绑定的物料
    var fieldName: String? = null, // 字段名称
    var fieldValueAmount: Int = 0, // 数量
    var fixedNumber: Int? = null, //保留小数位数
    var materialDataName: String? = null, // 库存物料 名称
    var max: Int = 0, // 上限
    var orderFieldId: String? = null, // 巡检条目 id
    var required: Int, // 是否必填
    var unit: String? = null, // 单位
    var fieldPrice: String? = null, //自定义字段价格
    var materialModel: String? = null, //物料编码
    var isSubmited: Boolean, // 本地是否提交过
    var customeFields: ArrayList<String>? = null
) : Serializable {
    /**
     * Gson leaves out null fields by default, so unset values are missing from the tree.
     */
    fun getJson(): JsonElement {
        return Gson().toJsonTree(this)
    }
}
