package com.calvirex.module_base.config

import android.app.Activity
import app.fragment.DefaultFragmentSupplier
import app.fragment.FragmentSupplier
import app.fragment.IndexedFragmentFactory
import app.fragment.IndexedFragmentProvider
import app.fragment.PagedFragmentFactory
import app.fragment.PagerFragmentFactory
import app.fragment.TabFragmentSupplier
import com.calvirex.app.ui.MainActivity
import com.calvirex.module_customer.ui.CompanyInfoActivity
import com.calvirex.module_customer.ui.ContractDetailActivity
import com.calvirex.module_customer.ui.CustomerActivity
import com.calvirex.module_customer.ui.fragment.CustomerFragment
import com.calvirex.module_home.ui.AssignmentListActivity
import com.calvirex.module_home.ui.HomeFragment
import com.calvirex.module_home.ui.MilepostListActivity
import com.calvirex.module_home.ui.PMListActivity
import com.calvirex.module_home.ui.PaymentRejectedActivity
import com.calvirex.module_home.ui.PaymethodApprovalActivity
import com.calvirex.module_home.ui.ProjectApprovalActivity
import com.calvirex.module_home.ui.PunchCardActivity
import com.calvirex.module_home.ui.SubmitFormActivity
import com.calvirex.module_home.ui.common.CommonOrderListActivity
import com.calvirex.module_home.ui.information.InfomationListFragment
import com.calvirex.module_login.ui.InitLoginPwdActivity
import com.calvirex.module_login.ui.LoginActivity
import com.calvirex.module_order.ui.fragment.OrderFragment
import com.calvirex.module_order.ui.fragment.OrderListFragment
import com.calvirex.module_order.ui.list.AddtionRecordActivity
import com.calvirex.module_order.ui.list.CompleteRecordActivity
import com.calvirex.module_order.ui.list.ItemDetailActivity
import com.calvirex.module_order.ui.list.ItemListActivity
import com.calvirex.module_order.ui.list.LogisticListActivity
import com.calvirex.module_order.ui.list.OrderActivity
import com.calvirex.module_order.ui.list.OrderDetailActivity
import com.calvirex.module_order.ui.list.OrderInfoActivity
import com.calvirex.module_order.ui.list.ProcessRecordActivity
import com.calvirex.module_order.ui.place.PriceDetailActivity
import com.sankuai.waimai.router.Router

/**
 * 路由表：路由地址对应的页面，以及按 (接口, key) 提供的 Fragment 服务。
 * BaseModule registers both when it sets up the router.
 */
object RouterTable {

    private val routes: List<Pair<String, Class<out Activity>>> = listOf(
        "/login" to LoginActivity::class.java,
        "/main" to MainActivity::class.java,
        "/init_pwd" to InitLoginPwdActivity::class.java,
        "/order" to OrderActivity::class.java,
        "/order_detail" to OrderDetailActivity::class.java,
        "/price_detail" to PriceDetailActivity::class.java,
        "/customer_list" to CustomerActivity::class.java,
        "/company_info" to CompanyInfoActivity::class.java,
        "/contract_detail" to ContractDetailActivity::class.java,
        "/common_quick_list" to CommonOrderListActivity::class.java,
        "/assignment_list" to AssignmentListActivity::class.java,
        "/pm_list" to PMListActivity::class.java,
        "/payment_rejected" to PaymentRejectedActivity::class.java,
        "/punh_card" to PunchCardActivity::class.java,
        "/paymethod_approval" to PaymethodApprovalActivity::class.java,
        "/project_approval" to ProjectApprovalActivity::class.java,
        "/mile_post" to MilepostListActivity::class.java,
        "/submit_form" to SubmitFormActivity::class.java,
        "/record_list" to ItemListActivity::class.java,
        "/record_addtions" to AddtionRecordActivity::class.java,
        "/record_important" to ProcessRecordActivity::class.java,
        "/record_detail" to ItemDetailActivity::class.java,
        "/complete_record" to CompleteRecordActivity::class.java,
        "/project_logistics" to LogisticListActivity::class.java,
        "/order_info" to OrderInfoActivity::class.java,
    )

    private val services: List<Triple<Class<*>, String, Class<*>>> = listOf(
        Triple(FragmentSupplier::class.java, "/home_fragment", HomeFragment::class.java),
        Triple(TabFragmentSupplier::class.java, "/information_list", InfomationListFragment::class.java),
        Triple(IndexedFragmentProvider::class.java, "/customer_fragment", CustomerFragment::class.java),
        Triple(PagerFragmentFactory::class.java, "/order_fragment", OrderFragment::class.java),
        Triple(PagedFragmentFactory::class.java, "/order_list_fragment", OrderListFragment::class.java),
    )

    fun register() {
        routes.forEach { (path, activity) -> Router.register(path, activity) }
        services.forEach { (type, key, implementation) -> Router.registerService(type, key, implementation) }
    }
}
