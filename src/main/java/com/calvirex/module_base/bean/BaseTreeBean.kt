/*
 * Open base for department tree nodes, holding flags, ids, level and parent links. Every field is
 * nullable, so partial data keeps its nulls.
 */
package com.calvirex.module_base.bean

open class BaseTreeBean(
    var cellSelect: Boolean? = null,
    var deptId: Int? = null,
    var deptType: Int? = null,
    var enable: Int? = null,
    var filterType: Int? = null,
    var hasChild: Int? = null,
    var level: Int? = null,
    var name: String? = null,
    var parentEnable: Int? = null,
    var parentId: Int? = null,
    var parentName: String? = null
)
