/*
 * Code with its pending count, carried in a list inside HomePageInfoBean.
 */
package com.calvirex.module_base.bean

data class ItemNotifyCountBean(
    var code: String? = null,
    var pendingCount: Int? = null
)
