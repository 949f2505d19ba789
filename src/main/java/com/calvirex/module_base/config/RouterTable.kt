/*
 * Maps each route string to the activity it opens, and each interface-and-key pair to the fragment
 * class that serves it. register hands both tables to the router: first the routes, then the
 * services, each in list order. Nothing is reachable through the router until register has run, so
 * it must come before any navigation or service lookup. Both tables are private and fixed when the
 * object loads, so a new page or fragment is added by adding an entry here.
 */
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
import com.calvirex.module_mine.ui.MineFragment
import com.calvirex.module_mine.ui.authentication.AuthenticationActivity
import com.calvirex.module_mine.ui.outsource.ViewInfoListActivity
import com.calvirex.module_order.ui.competition.CompetitionOrderActivity
import com.calvirex.module_order.ui.competition.CompetitionOrderListFragment
import com.calvirex.module_order.ui.competition.CompetitionRecordActivity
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
import com.calvirex.module_project.ui.ProjectActivity
import com.calvirex.module_project.ui.ProjectDrawingsActivity
import com.calvirex.module_project.ui.ProjectManagerActivity
import com.calvirex.module_project.ui.ProjectPersonActivity
import com.calvirex.module_project.ui.ProjectTimelineActivity
import com.calvirex.module_project.ui.ReplaceListActivity
import com.calvirex.module_project.ui.notice.ArrivalNoticeFormActivity
import com.calvirex.module_project.ui.notice.ArrivalNoticeListActivity
import com.calvirex.module_project.ui.purchase.ChainApplyActivity
import com.calvirex.module_project.ui.purchase.FieldApplyActivity
import com.calvirex.module_project.ui.purchase.PurchaseApplyDetailActivity
import com.calvirex.module_project.ui.purchase.PurchaseListActivity
import com.calvirex.module_project.ui.survey.SurveyDetailActivity
import com.calvirex.module_project.ui.survey.SurveyFormActivity
import com.calvirex.module_project.ui.survey.SurveyListActivity
import com.sankuai.waimai.router.Router

/**
 * 路由表：路由地址对应的页面，以及按 (接口, key) 提供的 Fragment 服务。
 * BaseModule registers both when it sets up the router.
 */
object RouterTable {

    /**
     * Route string to activity class, 44 entries linking pages from the login, home, customer,
     * order, project and mine packages. A caller must navigate with exactly one of these strings.
     * Most are slash paths, while two are upper-case constant names registered the same way. The
     * Class<out Activity> type lets only Activity subclasses in at compile time.
     */
    private val routes: List<Pair<String, Class<out Activity>>> = listOf(
        "/login" to LoginActivity::class.java,
        "/main" to MainActivity::class.java,
        "/init_pwd" to InitLoginPwdActivity::class.java,
        "/authentication" to AuthenticationActivity::class.java,
        "/order" to OrderActivity::class.java,
        "/project" to ProjectActivity::class.java,
        "/order_detail" to OrderDetailActivity::class.java,
        "/price_detail" to PriceDetailActivity::class.java,
        "/competition_order" to CompetitionOrderActivity::class.java,
        "/competition_record" to CompetitionRecordActivity::class.java,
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
        "/project_person" to ProjectPersonActivity::class.java,
        "/replace_list" to ReplaceListActivity::class.java,
        "/viewinfo_list" to ViewInfoListActivity::class.java,
        "/project_drawings" to ProjectDrawingsActivity::class.java,
        "/project_purchase" to PurchaseListActivity::class.java,
        "/purchase_apply_detail" to PurchaseApplyDetailActivity::class.java,
        "/chain_apply" to ChainApplyActivity::class.java,
        "/field_apply" to FieldApplyActivity::class.java,
        "/arrival_notice" to ArrivalNoticeListActivity::class.java,
        "/arrival_notice_form" to ArrivalNoticeFormActivity::class.java,
        "/project_logistics" to LogisticListActivity::class.java,
        "/project_servey" to SurveyListActivity::class.java,
        "/survey_form" to SurveyFormActivity::class.java,
        "/project_manage" to ProjectManagerActivity::class.java,
        "JUMP_SURVEY_DETAIL" to SurveyDetailActivity::class.java,
        "/order_info" to OrderInfoActivity::class.java,
        "JUMP_PROJECT_TIME_LINE" to ProjectTimelineActivity::class.java
    )

    /**
     * Each Triple is (interface, key, implementation). The class in the third slot is registered
     * as an implementation of the interface in the first, under the key in the second. A lookup
     * finds it only by that interface together with that key: HomeFragment, for example, is
     * reached as FragmentSupplier with /home_fragment. Each key appears once.
     */
    private val services: List<Triple<Class<*>, String, Class<*>>> = listOf(
        Triple(FragmentSupplier::class.java, "/home_fragment", HomeFragment::class.java),
        Triple(TabFragmentSupplier::class.java, "/information_list", InfomationListFragment::class.java),
        Triple(DefaultFragmentSupplier::class.java, "/mine_fragment", MineFragment::class.java),
        Triple(IndexedFragmentProvider::class.java, "/customer_fragment", CustomerFragment::class.java),
        Triple(PagerFragmentFactory::class.java, "/order_fragment", OrderFragment::class.java),
        Triple(PagedFragmentFactory::class.java, "/order_list_fragment", OrderListFragment::class.java),
        Triple(IndexedFragmentFactory::class.java, "/competition_order_list", CompetitionOrderListFragment::class.java)
    )

    /**
     * Walks both tables and passes every entry to the router; it keeps no state of its own, so
     * each call repeats all the registrations.
     */
    fun register() {
        // One register call per route, 44 in all, each pair split into path and activity class.
        routes.forEach { (path, activity) -> Router.register(path, activity) }
        // Seven service registrations, one per Triple, each split into interface, key and
        // implementation.
        services.forEach { (type, key, implementation) -> Router.registerService(type, key, implementation) }
    }
}
