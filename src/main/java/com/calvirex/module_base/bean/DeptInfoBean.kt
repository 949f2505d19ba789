/*
 * Wraps only a nullable branch company id, for serialization.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

data class DeptInfoBean (
    var deptId: String? = null//分公司id
):Serializable
