/*
 * Holds one entry of a rush list as a mutable data class; every field defaults to null except
 * rushType and status, which default to zero, so a no-argument instance is possible.
 */
package com.calvirex.module_base.bean

data class RushingListBean(
    var canRush: Int? = null,
    var constructTeamPrice: String? = null,
    var orderType: Int? = null,
    var modularNames: String? = null,
    var projectAddress: String? = null,
    var projectId: String? = null,
    var projectRushRecordId: String? = null,
    var projectSn: String? = null,
    var projectStatus: String? = null,
    var serviceName: String? = null,
    var showOrderStatus: Int? = null,
    var submitTime: String? = null,
    var rushType:Int = 0,
    var status:Int = 0
)
