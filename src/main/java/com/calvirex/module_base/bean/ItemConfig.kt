/*
 * Single shared mutable list type value, starting at zero but nullable.
 */
package com.calvirex.module_base.bean

object ItemConfig {
    var mListType: Int? = 0
}
