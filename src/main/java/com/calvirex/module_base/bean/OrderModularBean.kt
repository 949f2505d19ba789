/*
 * Holds one order module's model, name, unit price, expected amount, unit, customization texts and
 * field list, and is serializable so it can be passed as a whole.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so an empty instance is valid.
 */
data class OrderModularBean(
    /**
     * 定制信息
     */
    var customizeInfoList:List<String>? = null,
    /**
     * 预计用量
     */
    var fieldValueAmount:Int? = null,
    /**
     * 模块变量表
     */
    var fields:List<OrderFieldBean>? = null,
    /**
     * 型号
     */
    var materialDataName:String? = null,
    /**
     * 模组名称
     */
    var modularName:String? = null,
    /**
     * 模块单价
     */
    var modularPrice:Int? = null,
    /**
     * 模块id
     */
    var orderModularId:Int? = null,
    /**
     * 单位
     */
    var unit:String? = null,
):Serializable
