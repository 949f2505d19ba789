/*
 * Wraps a mutable list of choice items in a Serializable holder; the list defaults to null.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class MultiChoseBean(
    var itemList: MutableList<ChoseItemBean>? = null

) :Serializable
