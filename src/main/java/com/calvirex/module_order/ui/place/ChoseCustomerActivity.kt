/*
 * Hosts a customer picker with two tabs, customer list and company list, above a single fragment
 * taken from a routed IndexedFragmentProvider. Switching tabs does not replace that fragment;
 * TabSelectListener instead posts the tab index on the CHOSE_CUSTOMER_TYPE event bus key for any
 * observer.
 */
package com.calvirex.module_order.ui.place

import android.view.View
import android.widget.ImageView
import app.fragment.IndexedFragmentProvider
import com.flyco.tablayout.listener.CustomTabEntity
import app.util.onDebouncedClick
import common.util.routeService
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.TabEntity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ChoseCustomerContract
import com.calvirex.module_order.mvp.presenter.ChoseCustomerPresenter
import com.flyco.tablayout.CommonTabLayout

/**
 * 描述：选择客户和公司
 */
class ChoseCustomerActivity :
    BaseMvpActivity<ChoseCustomerContract.View, ChoseCustomerPresenter>(),
    ChoseCustomerContract.View {

    override fun showError(errMsg: String?) {
    }

    override fun getLayoutId(): Int = R.layout.activity_chose_customer

    override fun initView(rootView: View) {
        setStatusBarDark()
        // The back arrow closes the screen with the same slide-out transition as the other detail
        // screens.
        findViewById<ImageView>(R.id.iv_left_back).onDebouncedClick {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }

        val tabEntities = ArrayList<CustomTabEntity>()
        // Insertion order fixes the positions posted on tab select: 0 for customers, 1 for
        // companies.
        tabEntities.add(TabEntity("客户列表", 0, 0))
        tabEntities.add(TabEntity("公司列表", 0, 0))
        val tabTypeLayout = findViewById<CommonTabLayout>(R.id.tab_customer_type)
        tabTypeLayout.setTabData(tabEntities)
        tabTypeLayout.setOnTabSelectListener(TabSelectListener())

        // The provider is looked up by the route path "/customer_fragment", and the cast throws if
        // a different type is returned.
        val fragmentProvider =
            routeService(IndexedFragmentProvider::class.java, "/customer_fragment") as IndexedFragmentProvider
        showFragment(R.id.fl_customer_container, fragmentProvider.createFragment(4))

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
