/*
 * Holds the fields of a purchase application, all nullable and defaulting to null so an empty
 * instance can be filled step by step; it is Serializable and can turn itself into JSON through
 * Gson.
 */
package com.calvirex.module_base.bean

import com.google.gson.Gson
import java.io.Serializable

data class PurchaseApplyInfoBean(
    var inventory: ArrayList<PurchaseMaterialBean>?= null,
    var oldestTime:String?=null,
    var orderId:String?=null,
    /**采购单ID*/
    var purchaseId: String?=null,
    var projectId:String?=null,
    var purchaseType:Int?=null,
    var receivingArea:String?=null,
    var receivingCity:String?=null,
    var receivingDetail:String?=null, //收货详细地址
    var receivingGoodsName:String?=null, //收货人名称
    var receivingGoodsPhone:String?=null, //收货人电话
    var receivingProvince:String?=null,
    var receivingRemark:String?=null,
    var submitOrSave:Int?=null,
    var applyName:String?=null,//填单人
    var status:Int?=null,
    var auditRemark:String?=null
) : Serializable {
    /**
     * Builds a new Gson on each call and writes every property, including the inventory list;
     * default Gson leaves out fields that are null.
     */
    fun getJson(): String {
        return Gson().toJson(this)
    }
}
