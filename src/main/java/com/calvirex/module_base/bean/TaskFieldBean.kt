/*
 * Holds one task field's time span, amount and description, with custom, milestone and selection
 * flags, as a Serializable class.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class TaskFieldBean(
    var endTime: String?=null,
    var fieldName: String?=null,
    var fieldValueAmount: String?=null,
    var isCustomTask: Int?=null,
    var isMilepostUse: Int = 0,
    var orderFieldId: Int?=null,
    var startTime: String?=null,
    var isChosed:Boolean = false,
    var taskDescription: String?=null,
):Serializable
