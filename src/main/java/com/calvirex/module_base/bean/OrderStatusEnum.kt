/*
 * Maps each raw order status code to a detailed message and to a coarser display code and message,
 * so several raw codes can share one display group. The companion functions scan values() to list
 * entries, list codes, find an entry by code, and test whether a code is in one of two fixed sets.
 */
package com.calvirex.module_base.bean

/**
 * 订单状态的枚举
 */
enum class OrderStatusEnum(
    var code: Int,//状态值
    var message: String,//状态描述
    var showCode: Int,//显示状态值
    var showMessage: String//显示状态描述
    ) {

    /**
     * 待提交(销售)
     */
    UNSUBMIT(1, "待提交(销售)", 1, "待提交"),
    /**
     * 工程量清单(销售)
     */
    QUOTED_PRICE_ONESETP(2, "等待报价-工程量清单(销售)",2, "等待报价"),
    /**
     * 报价
     */
    QUOTED_PRICE_TWOSETP(3, "等待报价-成本报价(销售)", 2, "等待报价"),
    /**
     * 利润核算
     */
    QUOTED_PRICE_THREESETP(4, "等待报价-利润核算(销售)", 2, "等待报价"),
    /**
     * 报价审核
     */
    QUOTED_PRICE_FOURSETP(5, "等待报价-报价审核(销售)", 2, "等待报价"),

    /**
     * Codes 6, 7 and 8 all share display code 3, so grouping by showCode cannot tell pending,
     * rejected and refused apart; only code can.
     */
    QUOTED_PRICE_UNAUDIT(6, "修改报价待审核(销售)", 3, "修改报价"),
    QUOTED_PRICE_REJECT(7, "修改报价-审核驳回(销售)",3, "修改报价"),
    QUOTED_PRICE_REFUSE(8, "修改报价-审核拒绝(销售)", 3, "修改报价"),
    /**
     * 待发送到客户
     */
    UN_SEND_TO_CUSTOMER(9, "待发送客户(销售)", 4, "发送到客户"),
    /**
     * 待客户确认
     */
    UN_CUSTOMER_CONFIRM(10, "待客户确认/客户待提交", 5, "待确认"),
    /**
     * 待支付预付款
     */
    UN_PAYMENG(11, "待支付预付款", 6, "待支付预付款"),
    UN_ASSIGN(12, "待指派项目经理", 7, "待指派"),

    UN_ACCEPT_ASSIGN(13, "待项目经理接受指派", 8, "待接受指派"),
    UN_ENTRY(14, "待进场", 9, "待进场"),
    UN_FINISHED(15, "进行中", 10, "进行中"),
    UN_EVALUATE(16, "已完成", 11, "已完成"),

    /**
     * Codes 17 and 18 have the same message and the same showCode 12, so only code distinguishes
     * them.
     */
    UN_REFUND_AMOUNT(17, "待退款", 12, "待退款"),
    UN_REFUND_AUDIT(18, "待退款", 12, "待退款"),
    REFUNED(19, "已退款", 13, "已退款"),

    CANCELED(20, "已取消", 14, "订单取消");


    companion object {
        /**
         * Builds a new list in declaration order on each call, so callers can change it without
         * affecting other callers.
         */
        fun getEnums(): ArrayList<OrderStatusEnum> {
            val enums = ArrayList<OrderStatusEnum>()
            for (e in values()) {
                enums.add(e)
            }
            return enums
        }

        fun getCodes(): List<Int> {
            val codes = ArrayList<Int>()
            for (e in values()) {
                codes.add(e.code)
            }
            return codes
        }

        /**
         * Linear scan over the codes; codes are unique, so the first match is the only one, and
         * any code outside 1 to 20, such as 0 or 21, returns null.
         */
        fun getEnumByCode(code: Int): OrderStatusEnum? {
            for (e in values()) {
                if (e.code == code)
                    return e
            }
            return null
        }
        //需要结算计划
        fun needSettingPlan(orderStatus: Int): Boolean {
           // The set is 11, 12, 15 and 16, so codes 13 and 14 return false, for example
           // needSettingPlan(14).
           var list = ArrayList<Int>()
            list.add(UN_PAYMENG.code)
            list.add(UN_ASSIGN.code)
            list.add(UN_FINISHED.code)
            list.add(UN_EVALUATE.code)
            return list.contains(orderStatus)
        }
        /*项目管理显示的阶段*/
        fun projectManage(orderStatus: Int): Boolean {
            // True only for codes 14 through 19, from entry to refunded; cancelled (20) and every
            // earlier code return false.
            var list = ArrayList<Int>()
            list.add(UN_ENTRY.code)
            list.add(UN_FINISHED.code)
            list.add(UN_EVALUATE.code)
            list.add(UN_REFUND_AMOUNT.code)
            list.add(UN_REFUND_AUDIT.code)
            list.add(REFUNED.code)
            return list.contains(orderStatus)
        }
    }
}
