/*
 * Groups daily reports under one date; the list may be null.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class DailyListInfoBean(
    var creatDate:String? = null,
    var dailyList:ArrayList<DailyBean>? = null
):Serializable
