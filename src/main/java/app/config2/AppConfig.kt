/*
 * Holds app-wide constants: a storage root path, integer status code lists and role label strings.
 * STORAGE_ROOT is computed once, when the object is first used. It is the external storage
 * directory if that is mounted and writable, otherwise the data directory, plus APP_DIR_NAME, so
 * it always ends in a separator.
 */
package app.config2

import java.io.File

object AppConfig {

    /**
     * 存储子目录名
     */
    val APP_DIR_NAME: String = "exampleco" + File.separator

    /**
     * 存储根目录：优先外部存储，回退到内部存储
     */
    @JvmField
    val STORAGE_ROOT: String =
        (if (android.os.Environment.getExternalStorageState() ==
            android.os.Environment.MEDIA_MOUNTED &&
            File(android.os.Environment.getExternalStorageDirectory().path).canWrite()
        ) android.os.Environment.getExternalStorageDirectory()
        else android.os.Environment.getDataDirectory()
        ).toString() + File.separator + APP_DIR_NAME

    /**
     * Every code in paymentStatusCodes and approvalStatusCodes also appears in this list; all
     * three are mutable ArrayLists that callers can change.
     */
    val contractStatusCodes = arrayListOf<Int>(20, 220, 22, 222, 21, 221,
        102, 103, 104, 35, 335, 36, 336)
    val paymentStatusCodes = arrayListOf<Int>(220, 221, 222, 335, 336)
    val approvalStatusCodes = arrayListOf<Int>(102, 103, 104)

    /** 审批流程角色标签 */
    val roleLabels = arrayListOf("审核人：", "审批人：", "操作人：", "商务：", "项目经理：",
        "接受人：", "指派人：", "拒绝人：", "客户：", "报价员：", "创建人：", "申请人：",
        "上传人：", "拓展专员：", "提交人：", "报价员：", "接单人：", "确认人：", "抢单人员：")
}
