/*
 * Holds one survey record's summary: device class icon and name, status, template ID and record
 * ID, each null by default.
 */
package com.calvirex.module_base.bean

data class SurveyListBean(
    var deviceClassIcon: String? = null, // 设备类别图标
    var deviceClassName: String? = null, // 设备类别名称
    var status: Int? = null,// 记录状态
    var orderTemplateId: String? = null, // 模板ID
    var surveyRecordId: String? = null // 记录ID
)
