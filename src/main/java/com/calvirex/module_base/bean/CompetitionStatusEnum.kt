/*
 * Maps competition order status codes "1" to "7" to their display labels, with a lookup from a
 * code back to its constant.
 */
package com.calvirex.module_base.bean

enum class CompetitionStatusEnum(var code: String, var codeMsg: String) {
    UNCOFIRM("1", "待抢单"),
    UNRUSHCOFIRM("2", "抢单中"),
    UNASSIGN("3", "指派中"),
    ALL("4", "指派且抢单"),
    PROJECT_UN_ENTRY("5", "待进场"),
    PROGRESSING("6", "进行中"),
    COMPLETED("7", "已完工");

    companion object {
        /**
         * @desc:     获取枚举对象
         * @param code 编码
         */
        fun getEnumByCode(code: String): CompetitionStatusEnum? {
            // Scans the constants in declaration order and returns the first one whose code is
            // equal. Any unmatched code, such as "8", yields null.
            for (statusEnum in values()) if (statusEnum.code == code) return statusEnum
            return null
        }
    }
}
