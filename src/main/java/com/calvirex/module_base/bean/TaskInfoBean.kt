/*
 * Holds a task's time span, field name and amount, description, and module and template names; it
 * is not Serializable.
 */
package com.calvirex.module_base.bean

data class TaskInfoBean(
    var endTime: String?=null,
    var fieldName: String?=null,
    var fieldValueAmount: String?=null,
    var isCustomTask: Int=0,
    var modularName: String?=null,
    var startTime: String?=null,
    var taskDescription: String?=null,
    var templateName: String?=null,
)
