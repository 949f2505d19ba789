/*
 * Notification message record; unlike the material beans, it does not implement Serializable.
 */
package com.calvirex.module_base.bean

data class MessageListBean(
    var content: String? = null,
    //通知日期
    var createTime: String? = null,
    //消息id
    var messageId: String? = null,
    //状态
    var status: Int? = null,
    var title: String? = null
)
