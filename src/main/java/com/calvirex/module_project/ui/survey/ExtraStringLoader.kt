/*
 * Supplies the order or project ID for the survey list, chosen by index, from the activity's
 * intent extras as a lazy initializer.
 */
package com.calvirex.module_project.ui.survey

import app.util.AppUtils.formatString

// 0：订单 ID，1：项目 ID
class ExtraStringLoader(
    private val index: Int,
    private val activity: SurveyListActivity
) : () -> String {
    override fun invoke() = when (index) {
        0 -> activity.formatString(activity.intent.getStringExtra("EXTRA_ORDER_ID"))
        1 -> activity.formatString(activity.intent.getStringExtra("EXTRA_PROJECT_ID"))
        else -> throw NullPointerException()
    }

}
