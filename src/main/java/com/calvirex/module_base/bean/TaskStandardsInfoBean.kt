/*
 * Pairs the task templates with milepost entries, which reuse the field bean type.
 */
package com.calvirex.module_base.bean

data class TaskStandardsInfoBean(
    var templates: ArrayList<TaskListBean>? = null,
    var mileposts: ArrayList<TaskFieldBean>? = null
)
