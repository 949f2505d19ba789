/*
 * Defines the fixed set of operation nodes for an order's history. Each entry pairs a numeric code
 * and display text with a group (classType, classCode, className), a list of icon resources, an
 * approval flag and up to three tag strings. Codes are unique across all entries, so the companion
 * can map a code back to its one entry, list every code, or filter and group entries by classType.
 * Every lookup walks values() in declaration order, so the order of the entries decides which one
 * answers first when several share a classType. The constructor properties are var, so any
 * assignment changes the shared singleton for every caller in the process.
 */
package com.calvirex.module_base.bean

import com.calvirex.module_base.R

/**
 * Code, message, the three group fields and imgResIds are passed by position. isApproval defaults
 * to false and the three tags default to empty strings, so an entry that passes fewer arguments
 * leaves the trailing tags empty. Tags are stored exactly as written. Most are a label ending in a
 * full-width colon followed by a token such as createrUserName, extend or remark, and nothing in
 * this enum replaces those tokens.
 */
enum class OrderOperNode(
    var code: Int,
    var message: String,
    var classType: Int,
    var classCode: String,
    var className: String,
    var imgResIds: ArrayList<Int>,
    var isApproval: Boolean = false,
    var firstTag: String = "",
    var secondTag: String = "",
    var thirdTag: String = ""
) {

    //1、费用类 payment
    //2、进度类 order
    //3、报价审批 quotedPrice
    //4、审核类 project
    DOWN_PAYMENT(
        1, "预付款支付",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_contract,
            R.mipmap.icon_current_contract
        ),false, "支付方式：extend"
    ),
    /**
     * Only firstTag is given, so secondTag and thirdTag keep their empty-string defaults.
     */
    APPLY_REFUND(
        2, "申请退款",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_refund,
            R.mipmap.icon_current_refund
        ),false, "退款原因：remark"
    ),
    /**
     * Passes no tags at all, so firstTag, secondTag and thirdTag are all empty strings.
     */
    CANCEL_REFUND(
        3, "取消退款",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_refund,
            R.mipmap.icon_current_refund
        ),false
    ),
    /**
     * Uses the same image pair as the other refund entries, so an image list alone cannot tell
     * entries apart; code is the only distinguishing key.
     */
    FINANCE_REFUND(
        4, "退款成功",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_refund,
            R.mipmap.icon_current_refund
        ),false, "操作人：createrUserName", "退款金额：extend"
    ),
    /**
     * Codes 5 to 8 share the same group, images and tags and differ only in code and message.
     */
    OFFINE_DOWN_PAYMENT_AUDIT(
        5, "线下付款审核-预付款",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_contract,
            R.mipmap.icon_current_contract
        ),false, "审核人：createrUserName", "到账金额：extend"
    ),
    OFFINE_PROGRESS_PAYMENT_AUDIT(
        6, "线下付款审核-进度款",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_contract,
            R.mipmap.icon_current_contract
        ),false, "审核人：createrUserName", "到账金额：extend"
    ),
    OFFINE_BALANCE_AUDIT(
        7, "线下付款审核-尾款",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_contract,
            R.mipmap.icon_current_contract
        ),false, "审核人：createrUserName", "到账金额：extend"
    ),
    OFFINE_ADD_ITEM_AUDIT(
        8, "线下付款审核-增项款",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_contract,
            R.mipmap.icon_current_contract
        ),false, "审核人：createrUserName", "到账金额：extend"
    ),
    /**
     * The first entry in the payment group that fills both firstTag and secondTag with different
     * tokens, createrUserName and remark.
     */
    APPLY_PROGRESS_PAYMENT(
        9, "申请进度款",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_process,
            R.mipmap.icon_current_process
        ),false, "申请人：createrUserName", "备注：remark"
    ),
    PROGRESS_PAYMENT(
        10, "支付进度款",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_contract,
            R.mipmap.icon_current_contract
        ),false, "支付方式：extend"
    ),
    /**
     * Shares classType 1 and the "payment" group with the refund entries above, but uses its own
     * image pair.
     */
    APPLY_SERVICE(
        11,"申请售后",
        1,"payment","支付记录",
        arrayListOf(
            R.mipmap.after_sales_after,
            R.mipmap.after_sales_current
        ),false, "退款原因：remark"
    ),
    SERVICE_AMOUNT_SETTING(
        12,"售后-退款设定",
        1,"payment","支付记录",
        arrayListOf(
            R.mipmap.after_sales_after,
            R.mipmap.after_sales_current
        ),false, "商务：createrUserName", "退款金额：extend"
    ),
    REFUND_AMOUNT_SETTING(
        13,"退款设定",
        1,"payment","支付记录",
        arrayListOf(
            R.mipmap.icon_after_refund,
            R.mipmap.icon_current_refund
        ),false, "商务：createrUserName", "退款金额：extend"
    ),
    ADD_ITEMS_PAYMENT(
        14, "支付增项款",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_contract,
            R.mipmap.icon_current_contract
        ),false, "支付方式：extend"
    ),
    /**
     * Last entry of the 1 to 15 block; the next code jumps to 31, so there are no entries for
     * codes 16 to 30.
     */
    BALANCE_PAYMENT(
        15, "尾款支付",
        1, "payment", "支付记录",
        arrayListOf(
            R.mipmap.icon_after_contract,
            R.mipmap.icon_current_contract
        ),false, "支付方式：extend"
    ),

    /**
     * Codes 31 to 40 form classType 2, classCode "order", which getCodesByOrderRecordType(2)
     * returns in this order.
     */
    CREATE_ORDER (
        31,"创建订单",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.icon_after_place,
            R.mipmap.icon_current_place
        ),false, "创建人：createrUserName"
    ),
    MANUAL_QIOTATION (
        32,"人工报价",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.report_price_after,
            R.mipmap.report_price_current
        ),false, "报价员：createrUserName"
    ),
    /**
     * Like CANCEL_REFUND, this entry passes no tags, so all three are empty.
     */
    CONFIRM_ORDER (
        33,"确认订单",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.icon_after_confirm,
            R.mipmap.icon_current_confirm
        ),false
    ),
    CANCEL_ORDER (
        34,"取消订单",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.icon_after_canceled,
            R.mipmap.icon_current_canceled
        ),false, "创建人：createrUserName"
    ),
    ASSIGN_ORDER (
        35,"订单指派",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.icon_after_appointed,
            R.mipmap.icon_current_appointed
        ),false, "指派人：createrUserName"
    ),
    /**
     * This entry and ACCEPT_ASSIGN_ORDER below are the pair of answers to an assignment, each with
     * its own codes 36 and 37.
     */
    REFUSE_ASSIGN_ORDER (
        36,"拒绝指派",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.after_refused_appointed,
            R.mipmap.current_refused_appointed
        ),false, "拒绝人：createrUserName"
    ),
    ACCEPT_ASSIGN_ORDER (
        37,"接受指派",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.after_accpted_appointed,
            R.mipmap.current_accept_appointed
        ),false, "接受人：createrUserName"
    ),
    ENTRY (
        38,"项目进场",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.icon_after_entry,
            R.mipmap.icon_current_entry
        ),false, "项目经理：createrUserName"
    ),
    /**
     * Two tags are filled here: the project manager token and the completion content token extend.
     */
    BE_COMPLETE (
        39,"项目完工",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.icon_after_finish,
            R.mipmap.icon_current_finish
        ),false, "项目经理：createrUserName", "完工内容：extend"
    ),
    SEND_TO_CUSTOMER (
        40,"发送到客户",
        2,"order","订单记录",
        arrayListOf(
            R.mipmap.icon_after_send,
            R.mipmap.icon_current_send
        ),false, "发送人：createrUserName"
    ),

    /**
     * ClassType 3 holds only codes 51 and 52, so getCodesByOrderRecordType(3) yields [51, 52].
     */
    APPLY_MODIFY_PRICE (
        51,"申请订单报价",
        3,"quotedPrice","报价审批",
        arrayListOf(
            R.mipmap.report_price_after,
            R.mipmap.report_price_current
        ),false, "申请人：createrUserName", "申请原因：remark"
    ),
    /**
     * With isApproval true, this entry carries four images instead of two. Its secondTag ends at
     * the colon with no token, and thirdTag holds the rejection reason token remark. Every entry
     * in this enum with isApproval true follows this same four-image, three-tag pattern.
     */
    MODIFY_PRICE_AUDIT (
        52,"订单报价审批",
        3,"quotedPrice","报价审批",
        arrayListOf(
            R.mipmap.pass_report_after,
            R.mipmap.pass_report_current,
            R.mipmap.refuse_report_after,
            R.mipmap.refuse_report_current
        ),true, "审批人：createrUserName", "审批结果：", "驳回原因：remark"
    ),
    /**
     * Codes 61 to 74 form the classType 4 block, with submit entries paired with an approval entry
     * that has isApproval true.
     */
    CONSTRUT_PLAN_SUBMIT(
        61,"施工进度计划提交",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.icon_after_plan,
            R.mipmap.icon_current_plan
        ),false, "上传人：createrUserName"
    ),
    CONSTRUT_PLAN_AUDIT(
        62,"施工进度计划审批",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.after_plan_passed,
            R.mipmap.current_plan_passed,
            R.mipmap.after_plan_refused,
            R.mipmap.current_plan_refused
        ),true, "审批人：createrUserName", "审批结果：", "驳回原因：remark"
    ),
    ADD_ITEMS_SUBMIT (
        63,"增项提交",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.icon_after_addtion,
            R.mipmap.icon_current_addtion
        ),false, "上传人：createrUserName"
    ),
    ADD_ITEMS_AUDIT (
        64,"增项审批",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.after_addtion_pass,
            R.mipmap.current_addtion_pass,
            R.mipmap.after_addtion_refused,
            R.mipmap.current_addtion_refused
        ),true, "审批人：createrUserName", "审批结果：", "驳回原因：remark"
    ),
    BE_COMPLETE_SUBMIT(
        65,"完工单提交",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.icon_after_finish,
            R.mipmap.icon_current_finish
        ),false, "项目经理：createrUserName"
    ),
    BE_COMPLETE_AUDIT(
        66,"完工审批",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.after_finish_pass,
            R.mipmap.current_finish_pass,
            R.mipmap.after_finish_refused,
            R.mipmap.current_finish_refused
        ),true, "审批人：createrUserName", "审批结果：", "驳回原因：remark"
    ),
    /**
     * The secondTag has no colon. Its token extend follows a space inside the sentence rather than
     * after a label.
     */
    SURVEY_RECORD_SUBMIT(
        67,"勘察报告提交",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.icon_survey_after,
            R.mipmap.icon_survey_current
        ),false, "项目经理：createrUserName", "提交了现场勘察报告 extend"
    ),
    SURVEY_RECORD_AUDIT(
        68,"勘察报告审批",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.after_survey_pass,
            R.mipmap.current_survey_pass,
            R.mipmap.after_survey_refused,
            R.mipmap.current_survey_refused
        ),true, "审批人：createrUserName", "审批结果：", "驳回原因：remark"
    ),
    PURCHASE_SUBMIT(
        69,"采购提交",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.icon_purchase_after,
            R.mipmap.icon_purchase_current
        ),false, "提交人：createrUserName", "采购类型：extend"
    ),
    PURCHASE_AUDIT(
        70,"采购审批",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.after_purchase_pass,
            R.mipmap.current_purchase_pass,
            R.mipmap.after_purchse_refused,
            R.mipmap.current_purchase_refused
        ),true, "审批人：createrUserName", "审批结果：", "驳回原因：remark"
    ),
    /**
     * The secondTag is the bare token "extend" with no label in front.
     */
    ARRIVAK_SIGN(
        71,"到货签收",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.icon_notice_after,
            R.mipmap.icon_notice_current
        ),false, "签收人：createrUserName", "extend"
    ),
    SUPPLY_CHAIN(
        72,"供应链发货",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.icon_chain_after,
            R.mipmap.icon_chain_current
        ),false, "供应链专员：createrUserName", "extend"
    ),
    DRAWING_UPLOAD(
        73,"图纸上传",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.icon_drawing_after,
            R.mipmap.icon_drawing_current
        ),false, "上传人：createrUserName"
    ),
    OUTSOURCING_INPUT(
        74,"人员添加",
        4,"project","项目审批",
        arrayListOf(
            R.mipmap.after_project_person,
            R.mipmap.current_project_person
        ),false, "操作人：createrUserName", "extend"
    ),
    GENERAL_PROJECT(
        80,"项目创建",
        1,"project","项目审批",
        arrayListOf(
            R.mipmap.after_general_project,
            R.mipmap.current_general_project
        ),false, "创建人：createrUserName"
    ),
    RUSH_CONFIRM(
        82,"抢单确认",
        1,"project","项目审批",
        arrayListOf(
            R.mipmap.after_competition_confirm,
            R.mipmap.current_competition_confirm
        ),false, "确认人：createrUserName", "抢单人员：extend"
    ),
    /**
     * Shares the message "接受指派" with ACCEPT_ASSIGN_ORDER (code 37), so a lookup by message would
     * be ambiguous. The helpers below key on code or classType instead.
     */
    ACCEPT_PROJECT_ASSIGN(
        85,"接受指派",
        1,"project","项目审批",
        arrayListOf(
            R.mipmap.after_accept_project_assign,
            R.mipmap.current_accept_project_assign
        ),false, "接单人：createrUserName"
    );

    /**
     * Each helper calls values(), which builds a new array on every call, and scans it linearly.
     * That cost stays small for this fixed set of entries.
     */
    companion object {
        /**
         * Returns the first entry whose code matches; because codes are unique, that is the only
         * match. An unknown code such as 0 or 16 falls through to null, so callers must handle a
         * missing node.
         */
        fun getEnumByCode(orderStatusCode: Int): OrderOperNode? {
            values().forEach {
                if (it.code == orderStatusCode) {
                    return it
                }
            }
            return null
        }

        /**
         * Returns every code in declaration order, from 1 to 15, then 31 onward, ending with 80,
         * 82 and 85. A fresh list is built on each call, so changing it does not touch the enum.
         */
        fun getCodes(): List<Int> {
            val codeList: MutableList<Int> = mutableListOf()
            values().forEach {
                codeList.add(it.code)
            }
            return codeList
        }

        /**
         * Filters on classType only and never looks at classCode. For example, type 3 gives [51,
         * 52], and a type with no entries, such as 5, gives an empty list rather than null.
         */
        fun getCodesByOrderRecordType(type: Int): List<Int> {
            val codeList: MutableList<Int> = mutableListOf()
            values().forEach {
                if (type == it.classType) {
                    codeList.add(it.code)
                }
            }
            return codeList
        }

        /**
         * Collects the distinct classType values in first-seen order, which gives [1, 2, 3, 4] for
         * the entries above.
         */
        fun getClassTypes(): List<Int> {
            val codeList: MutableList<Int> = mutableListOf()
            values().forEach {
                // Keeps later entries of an already-seen type out of the list, so each type
                // appears once no matter how many entries share it.
                if (!codeList.contains(it.classType)) {
                    codeList.add(it.classType)
                }
            }
            return codeList
        }

        /**
         * Returns the classCode of the first entry with the given classType, so the result depends
         * on declaration order. For example, type 2 gives "order" from CREATE_ORDER and type 1
         * gives "payment" from DOWN_PAYMENT.
         */
        fun getClassCodeByClassType(type: Int): String? {
            values().forEach {
                if (type == it.classType) {
                    return it.classCode
                }
            }
            // Reached only when no entry has the given classType, for example type 0 or 5.
            return null
        }
    }

}
