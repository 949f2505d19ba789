/*
 * Groups detail menu entries into demand, project info and record sections.
 */
package com.calvirex.module_base.bean

data class ProjectDetailInfoBean(
    var demand: ArrayList<DetailMenuBean>? = null,
    var projectInfo: ArrayList<DetailMenuBean>? = null,
    var projectRecord: ArrayList<DetailMenuBean>? = null
)
