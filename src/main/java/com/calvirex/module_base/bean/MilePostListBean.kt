/*
 * One milepost: its id, an Int ListType and its TaskInfoBean details.
 */
package com.calvirex.module_base.bean

data class MilePostListBean(
    var ListType: Int? = 0,
    var details: MutableList<TaskInfoBean>? = null,
    var milepostId:String? = null
)
