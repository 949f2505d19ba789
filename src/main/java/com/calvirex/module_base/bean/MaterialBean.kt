/*
 * Serializable record of one material, with brand, model and variety id; isSelected is an Int flag
 * defaulting to 0.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class MaterialBean(
    //品牌
    var brand:String? = null,
    //材料品种名称
    var materialDataName: String? = null,
    //材料品种id
    var materialId: String? = null,
    //材料型号
    var materialModel: String? = null,
    //是否选中
    var isSelected: Int = 0
) : Serializable
