/*
 * Home page data holding per-code pending counts plus nullable message count, notice and picture
 * fields.
 */
package com.calvirex.module_base.bean

data class HomePageInfoBean(
    var list: List<ItemNotifyCountBean>? = null,
    var messageCount: Int? = null,
    var noticeText: String? = null,
    var pictures: String? = null,
    var platform: String? = null
)
