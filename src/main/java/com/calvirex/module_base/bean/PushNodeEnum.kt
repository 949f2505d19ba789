/*
 * Defines a fixed table of push-notification kinds, each pairing a code string with a description,
 * a title, a route and an integer page type. A received code is turned into its entry by
 * getEnumByCode, which scans the constants in declaration order and returns the first exact match,
 * or null. Several entries share one route and differ only in page type, so the two values belong
 * together. All five fields are declared var, so assigning one changes that shared constant
 * everywhere in the process.
 */
package com.calvirex.module_base.bean

/**
 * 推送通知枚举
 */
enum class PushNodeEnum(var code: String, var tip: String, var title: String, var routeUri: String , var pageType : Int) {

    APP_ORDER_DETAL(
        "APP_ORDER_DETAL",
        "销售提交订单需要人工报价后台人工报价审核通过之后需要给销售发送推送提醒",
        "订单报价完成",
        "/order_info",
        2
    ),
    APP_ORDER_LIST(
        "APP_ORDER_LIST",
        "销售提交订单客户确认之后需要给销售发推送消息",
        "下单成功",
        "/order",
        2
    ),
    APP_MODIFY_PRICE_AUDIT_DETAIL(
        "APP_MODIFY_PRICE_AUDIT_DETAIL",
        "销售提交订单发送到客户修改了价格需要给销售主管发送推送提醒",
        "修改报价",
        "/paymethod_approval",
        2
    ),

    APP_ASSIGN_ORDER_LIST(
        "APP_ASSIGN_ORDER_LIST",
        "客户支付预付款之后需要进行指派项经理给项目总监发送推送提醒",
        "待指派",
        "/assignment_list",
        2
    ),

    /**
     * Shares the route "/common_quick_list" with APP_PURCHASE_AUDIT_LIST; only the page type, 13
     * here against 35 there, separates them.
     */
    APP_ACCEPT_ASSIGN_ORDER_LIST(
        "APP_ACCEPT_ASSIGN_ORDER_LIST",
        "项目经理指派项目经理之后需要给项目经理推送接受指派的消息",
        "订单指派",
        "/common_quick_list",
        13
    ),


    /**
     * Same title and route as APP_PROJECT_PLAN_SUBMIT_DETAIL; page type 1 here against 0 there is
     * the only difference apart from the code.
     */
    APP_PROJECT_PLAN_AUDIT_DETAIL(
            "APP_PROJECT_PLAN_AUDIT_DETAIL",
            "施工进度计划提交需要给项目总监发送推送提醒",
            "项目审批",
            "/mile_post",
            1
    ),

    APP_PROJECT_PLAN_SUBMIT_DETAIL(
        "APP_PROJECT_PLAN_SUBMIT_DETAIL",
        "施工进度计划审核拒绝需要给项目经理发送推送 提醒",
        "项目审批",
        "/mile_post",
        0
    ),
    /**
     * The code differs from the constant name and is repeated on PROJECT_ADD_PERSON; declared
     * earlier, this entry is the one getEnumByCode returns for that code.
     */
    APP_PROJECT_PLAN_AUDIT_PASS(
        "APP_PROJECT_LIST",
        "施工进度计划审核通过需要给项目经理发送推送提醒",
        "项目审批",
        "/project",
        2
    ),

    /**
     * The route is "JUMP_SURVEY_DETAIL" rather than a slash path, the same value
     * APP_SURVEY_RECORD_DETAIL uses.
     */
    APP_SURVEY_AUDIT_DETAIL(
        "APP_SURVEY_AUDIT_DETAIL",
        "勘察报告提交之后需要给项目总监发送推送提醒",
        "项目审批",
        "JUMP_SURVEY_DETAIL",
        1
    ),

    APP_SURVEY_SUBMIT_DETAIL(
        "APP_SURVEY_SUBMIT_DETAIL",
        "勘察报告审核驳回之后需要给项目经理发送推送提醒",
        "项目审批",
        "/survey_form",
        0
    ),

    APP_SURVEY_RECORD_DETAIL(
        "APP_SURVEY_RECORD_DETAIL",
        "勘察报告审核通过之后需要给项目经理发送推送提醒",
        "项目审批",
        "JUMP_SURVEY_DETAIL",
        0
        ),


    APP_PURCHASE_AUDIT_LIST(
        "APP_PURCHASE_AUDIT_LIST",
        "采购提交之后需要给项目总监发送推送提醒",
        "项目审批",
        "/common_quick_list",
        35
    ),

    APP_PURCHASE_SUBMIT_DETAIL(
        "APP_PURCHASE_SUBMIT_DETAIL",
        "采购驳回之后需要给项目经理发送推送提醒",
        "项目审批",
        "/purchase_apply_detail",
        0
    ),

    APP_PURCHASE_DETAIL(
        "APP_PURCHASE_DETAIL",
        "采购审核通过之后需要给项目经理发送推送提醒",
        "项目审批",
        "/purchase_apply_detail",
        0
    ),

    APP_PURCHASE_SEND(
        "APP_PURCHASE_SEND",
        "采购单有新的批次发货的时候需要给处理签收的人发送推送提醒",
        "项目审批",
        "/arrival_notice_form",
        2
    ),

    APP_PURCHASE_SEND_STOP(
        "",
        "采购发货终止需要给处理签收的人发送推送提醒",
        "项目审批",
        "",
        2
    ),


    APP_DRAWING_DETAIL(
        "APP_DRAWING_DETAIL",
        "图纸上传之后需要给有查看图纸权限的人发送推送提醒",
        "项目审批",
        "/project_drawings",
        2
    ),

    /**
     * Shares "/project_approval" with APP_COMPLETE_AUDIT_DETAIL, told apart by page type 20
     * against 22.
     */
    APP_ADD_ITEMS_AUDIT_DETAIL(
        "APP_ADD_ITEMS_AUDIT_DETAIL",
        "增项提交之后需要给增项审核人发送推送提醒",
        "项目审批",
        "/project_approval",
        20
    ),

    APP_ADD_ITEMS_DETAIL(
        "APP_ADD_ITEMS_DETAIL",
        "增项审核不通过需要给项目经理发送推送提醒",
        "项目审批",
        "/record_detail",
        1
    ),

    APP_COMPLETE_AUDIT_DETAIL(
        "APP_COMPLETE_AUDIT_DETAIL",
        "完工提交之后需要给增项审核人发送推送提醒",
        "项目审批",
        "/project_approval",
        22
    ),

    APP_COMPLETE_SUBMIT_DETAIL(
        "APP_COMPLETE_SUBMIT_DETAIL",
        "完工不通过需要给项目经理发送短信提醒",
        "项目审批",
        "/submit_form",
        116
    ),

    APP_COMPLETE_DETAIL(
        "APP_COMPLETE_DETAIL",
        "完工通过需要给项目经理发送短信提醒",
        "项目审批",
        "/record_detail",
        2
    ),

    APP_CUSTOMER_CONTRACT_AUDIT_DETAIL(
        "APP_CUSTOMER_CONTRACT_AUDIT_DETAIL",
        "客户合约付款之后需要给合约付款审核人发送推送提醒",
        "合约付款",
        "/contract_detail",
        1
    ),

    /**
     * Uses the same code as APP_CUSTOMER_DETAIL and comes first, so lookup by that code yields
     * this entry.
     */
    APP_CUSTOMER_CONTRACT_AUDIT_REJECT(
        "APP_CUSTOMER_DETAIL",
        "合约付款审核不通过需要给销售发送短信提醒",
        "合约付款",
        "/company_info",
        2
    ),


    /**
     * getEnumByCode never returns this constant, since APP_CUSTOMER_CONTRACT_AUDIT_REJECT holds
     * the same code earlier.
     */
    APP_CUSTOMER_DETAIL(
        "APP_CUSTOMER_DETAIL",
        "合约付款审核通过需要给销售发送短信提醒",
        "合约付款",
        "/company_info",
        2
    ),

    APP_CUSTOMER_LIST(
        "APP_CUSTOMER_LIST",
        "客户转移之后需要给被转移的销售发送短信提醒",
        "客户分配",
        "/customer_list",
        2
    ),

    /**
     * The name differs from the code: getEnumByCode needs "APP_PROJECT_RUSH_RECORD_LIST", while
     * valueOf needs the name as written.
     */
    PROJCT_RUSH_REUFSE(
        "APP_PROJECT_RUSH_RECORD_LIST",
        "后台抢单确认拒绝之后需要给所有的抢单的人发送消息推送",
        "抢单拒绝",
        "/competition_record",
        1
    ),

    /**
     * Unreachable through getEnumByCode, because APP_PROJECT_PLAN_AUDIT_PASS carries the same code
     * and is found first.
     */
    PROJECT_ADD_PERSON(
        "APP_PROJECT_LIST",
        "添加人员之后需要给项目经理发送推送提醒",
        "添加人员",
        "/project",
        1
    ),

    PROJECT_ASSIGN(
        "APP_PROJECT_ACCEPT_ASSIGN_LIST",
        "后台项目指派之后需要给被指派的人发送推送提醒",
        "指派",
        "/competition_order",
        1
    ),

    PROJECT_ASSIGN_CANCEL(
        "",
        "后台项目指派撤销之后需要给被指派的人发送推送提醒",
        "指派",
        "",
        1
    ),


    PROJECT_GENEAL(
        "APP_PROJECT_RUSHING_LIST",
        "项目生成需要给所有的外协人员推送抢单的推送提醒",
        "新项目",
        "/competition_order",
        2
    ),
    /**
     * Ends the constant list; Kotlin requires it before the companion object.
     */
    ;


    companion object {
        /**
         * For example, "APP_ORDER_LIST" yields APP_ORDER_LIST, and "APP_PROJECT_LIST" yields
         * APP_PROJECT_PLAN_AUDIT_PASS.
         */
        fun getEnumByCode(code: String): PushNodeEnum? {
            // values() builds a new array on each call, and the scan is linear, so declaration
            // order decides which entry wins a shared code.
            for (pne in values()) {
                if (pne.code == code) return pne
            }
            // Reached when no code matches exactly; the comparison is case-sensitive, so
            // "app_order_list" returns null.
            return null
        }
    }
}
