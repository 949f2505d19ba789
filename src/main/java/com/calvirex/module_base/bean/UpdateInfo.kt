package com.calvirex.module_base.bean

/**
 * Unlike the other fields, need and version are non-null Ints, so a missing value reads as 0.
 */
data class UpdateInfo(
    var appVersionId: Int? = null,// 应用版本id
    var client: String? = null,// 平台类型
    var createTime: Long? = null,// 创建时间
    var creator: Int? = null,// 创建人ID
    var deleted: Int? = null,// 删除标志
    var description: String? = null,// 描述
    var need: Int = 0,// 是否需要更新
    var needRegister: Int? = null,// 是否需要注册
    var title: String? = null,// 标题
    var updateTime: Long? = null,// 更新时间
    var url: String? = null,// url
    var version: Int = 0,// 版本
    var versionText: String? = null// 版本文本
)
