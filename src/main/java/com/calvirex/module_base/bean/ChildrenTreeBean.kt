/*
 * Tree node type that adds no members of its own to DeptTreeBean.
 */
package com.calvirex.module_base.bean

class ChildrenTreeBean : DeptTreeBean() {
}
