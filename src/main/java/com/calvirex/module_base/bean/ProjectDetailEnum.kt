/*
 * Defines the project detail menu, where each constant ties a display title, a menu code, an icon
 * resource and a jump target together. getEnumByCode turns a code string back into its constant,
 * so a list of menu codes can be mapped to titles, icons and targets.
 */
package com.calvirex.module_base.bean

import com.calvirex.module_base.R

/**
 * Constructor arguments run title, code, icon, target; jumpUri holds either a slash-led path such
 * as /order_detail or an uppercase token such as JUMP_DEMAND_ENTRY.
 */
enum class ProjectDetailEnum(
    var menuTitle: String,
    var menuCode: String,
    var menuIconResId: Int,
    var jumpUri: String
) {
    /** 项目信息 */
    PROJECT_ORDER(
        "订单详情",
        "ORDER_DETAIL",
        R.mipmap.icon_project_order,
        "/order_detail"
    ),
    PROJECT_PERSON(
        "项目人员",
        "PROJECT_ENPLOYEE",
        R.mipmap.icon_project_person,
        "/project_person"
    ),
    PROJECT_DRAWINGS(
        "项目图纸",
        "PROJECT_DRAWING",
        R.mipmap.icon_project_drawings,
        "/project_drawings"
    ),

    /** 项目需求 */
    DEMAND_ENTRY(
        "进场",
        "APP_ENTRY_PLACE",
        R.mipmap.icon_demand_entry,
        "JUMP_DEMAND_ENTRY"
    ),
    DEMAND_PURCHASE(
        "采购",
        "PURCHASE",
        R.mipmap.icon_demand_purchase,
        "/project_purchase"
    ),
    DEMAND_NOTICE(
        "到货签收",
        "SIGIN_RECEIPT",
        R.mipmap.icon_demand_notice,
        "/arrival_notice"
    ),
    DEMAND_LOGISTICS(
        "后勤需求",
        "LOGISTICS_NEEDS",
        R.mipmap.icon_demand_logistics,
        "/project_logistics"
    ),

    /** 项目记录 */
    RECORD_CONSTRUCTION(
        "进度计划",
        "PROJECT_PLAN",
        R.mipmap.icon_record_construction,
        "/mile_post"
    ),
    RECORD_SURVEY(
        "现场勘查",
        "SITE_SURVER",
        R.mipmap.icon_record_survey,
        "/project_servey"
    ),
    RECORD_REPORT(
        "完工报告",
        "COMPLETE_RECORD",
        R.mipmap.icon_record_report,
        "JUMP_RECORD_COMPLETE"
    ),
    RECORD_DAILY(
        "日报",
        "DAILY_RECORD",
        R.mipmap.icon_record_daily,
        "JUMP_RECORD_DAILY"
    ),
    RECORD_IMPORTANT(
        "关键工艺",
        "PROCESS_PHOTOS",
        R.mipmap.icon_record_important,
        "/record_important"
    ),
    RECORD_ADDTIONS(
        "增项记录",
        "ADD_ITEM",
        R.mipmap.icon_record_addtions,
        "/record_addtions"
    );

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose menuCode equals the
         * argument exactly and case-sensitively, so ADD_ITEM gives RECORD_ADDTIONS while add_item
         * gives null. Codes must be spelled exactly as listed, for example SIGIN_RECEIPT.
         */
        fun getEnumByCode(menuCode: String): ProjectDetailEnum? {
            values().forEach {
                if (it.menuCode == menuCode) {
                    return it
                }
            }
            return null
        }
    }

}
