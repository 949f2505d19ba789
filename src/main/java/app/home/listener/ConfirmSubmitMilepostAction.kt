package app.home.listener

import com.calvirex.module_home.ui.MilepostListActivity

/**
 * 提交计划确认：确认后由 SubmitMilepostAction 提交
 */
class ConfirmSubmitMilepostAction(val activity: MilepostListActivity)
