/*
 * Adds a nullable list of child nodes to BaseTreeBean; open for subclassing.
 */
package com.calvirex.module_base.bean

open class DeptTreeBean(
    var children: ArrayList<ChildrenTreeBean>? = null
) :BaseTreeBean()
