/*
 * Click listener for a home-page permission item that compares the item's permission code with
 * known audit-list codes and opens the matching screen. Six codes open CommonOrderListActivity
 * with a different int each. Two codes open PaymentApprovalActivity or AssignmentListActivity
 * through ActivityHelper. A code matching none of the branches leaves the click with no effect.
 */
package app.home.listener

import android.view.View
import com.calvirex.module_base.base.BaseActivity
import com.calvirex.module_base.bean.PermissionBean
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_home.ui.AssignmentListActivity
import com.calvirex.module_home.ui.HomeFragment
import com.calvirex.module_home.ui.PaymentApprovalActivity
import com.calvirex.module_home.ui.common.CommonOrderListActivity
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.common.util.helper.ActivityHelper

/**
 * 权限点击事件实现
 */
class PermissionClickListener(private val fragment: HomeFragment,
                              private val permission: PermissionBean,
                              holder: EasyRVHolder
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The branches are tested top to bottom and the first equal code wins, so two permissions
        // sharing a code would always take the earlier branch.
        val code = permission.code
        if (code.equals(Permissions.ADDTION_AUDIT_LIST.code)) {
            // The int passed to start is the only thing that differs between these six branches
            // (20, 21, 22, 35, 36, 17), so changing one retargets just that permission's list.
            CommonOrderListActivity.start(fragment.requireBaseActivity(), 20)
        } else if (code.equals(Permissions.SCHEDULE_PLAN_AUDIT_LIST.code)) {
            CommonOrderListActivity.start(fragment.requireBaseActivity(), 21)
        } else if (code.equals(Permissions.COMPLETE_AUDIT_LIST.code)) {
            CommonOrderListActivity.start(fragment.requireBaseActivity(), 22)
        } else if (code.equals(Permissions.PURCHASE_AUDIT_LIST.code)) {
            CommonOrderListActivity.start(fragment.requireBaseActivity(), 35)
        } else if (code.equals(Permissions.SURVEY_AUDIT_LIST.code)) {
            CommonOrderListActivity.start(fragment.requireBaseActivity(), 36)
        } else if (code.equals(Permissions.MODIFY_PRICE_AUDIT_LIST.code)) {
            CommonOrderListActivity.start(fragment.requireBaseActivity(), 17)
        } else if (code.equals(Permissions.CONTRACT_PAYMENT_AUDIT_LIST.code)) {
            // Payment approval and assignment lists are not opened through
            // CommonOrderListActivity. They go through ActivityHelper, with the same base activity
            // given twice around the "ctx" key.
            val activity: BaseActivity = fragment.requireBaseActivity()
            ActivityHelper.startActivity(
                activity, "ctx", activity,
                PaymentApprovalActivity::class.java
            )
        } else if (code.equals(Permissions.ASSIGN_LIST.code)) {
            val activity: BaseActivity = fragment.requireBaseActivity()
            ActivityHelper.startActivity(
                activity, "ctx", activity,
                AssignmentListActivity::class.java
            )
        }

    }
}
