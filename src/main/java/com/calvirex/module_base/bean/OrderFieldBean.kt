/*
 * Holds one order field's id, name, price, amount and material model, each nullable.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class OrderFieldBean(
    var fieldId: Int? = null,
    var fieldName: String? = null,
    var fieldPrice: Int? = null,
    var fieldValueAmount: Int? = null,
    var materialModel: String? = null
):Serializable
