/*
 * Plain Serializable data holder for one inventory line, with every field nullable.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * All parameters default to null, so the class also gets a no-argument constructor.
 */
data class ArrivalInventoryListBean(

    var arrivalAmont: Int? = null,
    var calcAmont: String? = null,
    var batchRemark: String? = null,
    var deviceClassName: String? = null,
    var materialBrand: String? = null,
    var materialClassName: String? = null,
    var materialDataName: String? = null,
    var materialModel: String? = null,
    var purchaseInventoryId: String? = null,
    var shipmentAmount: Int? = null,

    ) : Serializable
