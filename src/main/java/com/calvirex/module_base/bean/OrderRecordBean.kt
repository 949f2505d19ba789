package com.calvirex.module_base.bean

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so a record missing any key still builds; extend
 * holds JSON as raw text.
 */
data class OrderRecordBean (
    /**
     * 审核状态
     */
    var auditStatus: Int? = null,
    /**
     * 分类 1-付款记录 2-项目记录 3-报价记录 4-订单操作记录
     */
    var classType: Int? = null,
    /**
     * 创建用户电话
     */
    var creatUserPhone: String? = null,
    /**
     * 创建时间
     */
    var createTime: String? = null,
    /**
     * 创建用户
     */
    var createrUserName: String? = null,
    /**
     * 扩展json
     */
    var extend: String? = null,
    /**
     * 节点
     */
    var node: Int? = null,
    /**
     *  1-运营 2-后台 3-供应商 4-公海
     */
    var operDept: Int? = null,
    /**
     * app 或者pc端
     */
    var operPlatform: String? = null,
    /**
     * 订单id
     */
    var orderId: Int? = null,
    /**
     * 订单记录id
     */
    var orderRecordId: Int? = null,
    /**
     * 备注
     */
    var remark: String? = null,
):Serializable{
    /**
     * 提供JSONObject类型
     * @return JsonElement
     */
    fun toJsonTree(): JsonElement {
        // A default Gson omits null fields from the tree, and a new Gson is built on each call.
        return Gson().toJsonTree(this)
    }
}
