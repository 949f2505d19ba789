package com.calvirex.module_base.bean

class ResponseResult<T> {
    var code = 0 //状态码
    var totalCount: Int? = null //分页用到的总数
    var data: T? = null //实体对象
    var mess: String? = null
    var success = false //处理情况

    // Alias of mess
    val message: String?
        get() = mess

    /**
     * Writes mess, so Java callers see a getMessage/setMessage pair.
     */
    fun setMessage(message: String) {
        mess = message
    }
}
