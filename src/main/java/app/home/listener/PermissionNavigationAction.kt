/*
 * Click action for a home-page permission item that routes by permission code. Accept-assign opens
 * CommonOrderListActivity with 13. Order, project and competition codes start URI routes on the
 * base activity. Project assignment opens the competition order route with EXTRA_PAGE_TYPE set to
 * 1. Codes with no matching branch do nothing.
 */
package app.home.listener

import android.view.View
import com.calvirex.module_base.bean.PermissionBean
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_home.ui.HomeFragment
import com.calvirex.module_home.ui.common.CommonOrderListActivity
import app.common.util.helper.ActivityHelper

/**
 * 权限点击事件实现
 */
class PermissionNavigationAction(private val fragment: HomeFragment,
                                 private val permission: PermissionBean
) : (View) -> Unit {
    override fun invoke(it: View) {
        when(permission.code){
            Permissions.ACCEPT_ASSIGN_LIST.code->{CommonOrderListActivity.start(fragment.requireBaseActivity(), 13)}
            Permissions.ORDER.code->{fragment.requireBaseActivity().startUri(fragment.requireBaseActivity(), "/order")}
            Permissions.APP_PROJECT.code->{fragment.requireBaseActivity().startUri(fragment.requireBaseActivity(), "/project")}
            Permissions.COMPETITION_ORDER_LIST.code->{fragment.requireBaseActivity().startUri(fragment.requireBaseActivity(), "/competition_order")}
            Permissions.PROJECT_ASSIGNMENT_LIST.code->{
                // Both competition entries use "/competition_order", and this bundle with page
                // type 1 is the only thing telling them apart.
                val bundle = ActivityHelper.createBundle("EXTRA_PAGE_TYPE", 1)
                fragment.requireBaseActivity().startUriWithParams(fragment.requireBaseActivity(), "/competition_order", bundle)
            }
        }
    }
}
