/*
 * Serializable material category holding its id, its name and a nullable list of MaterialBean
 * entries.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class MaterialInfoBean(
    //材料分类id
    var materialClassId: String? = null,
    //材料分类名称
    var materialClassName: String? = null,
    //材料数据
    var materials: ArrayList<MaterialBean>? = null
) : Serializable
