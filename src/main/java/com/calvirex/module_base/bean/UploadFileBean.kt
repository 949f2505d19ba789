package com.calvirex.module_base.bean

/**
 * 上传文件的bean
 */
data class UploadFileBean(
    var url: String? = null
)
