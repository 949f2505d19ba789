/*
 * Holds a survey template's details, field list, and submit and audit data, and can turn itself
 * into JSON.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

data class SurveyTemplateDetailBean(
    var auditRemark: String?=null,
    var submitTime: String?=null,
    var submitUserName: String?=null,
    var projectId: String?=null,
    var auditTime: String?=null,
    var fields: ArrayList<TemplateFieldBean>?=null,
    var orderTemplateId: String?=null,
    var status: Int?=null,
    var surveyRecordId: String?=null,
    var templateName: String?=null,
    var isSubmit: Int = 0,
    var orderId: String?=null
):Serializable{
    /**
     * Makes a new Gson on every call; with Gson's defaults, null properties are left out of the
     * output.
     */
    fun getJson():String{
        return Gson().toJson(this)
    }
}
