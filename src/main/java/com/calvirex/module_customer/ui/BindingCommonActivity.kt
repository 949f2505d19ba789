/*
 * Hosts a CustomerFragment list used to pick what to bind. EXTRA_BINDING_TYPE 1, the default,
 * gives the company list and list page type 3, and any other value gives the customer list and
 * type 5. The same mapping is passed to the fragment as KEY_PAGE_TYPE and returned by getPageType.
 * Errors are not shown.
 */
package com.calvirex.module_customer.ui

import android.os.Bundle
import android.view.View
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.BindingCommonContract
import com.calvirex.module_customer.mvp.presenter.BindingCommonPresenter
import com.calvirex.module_customer.ui.fragment.CustomerFragment
import com.qmuiteam.qmui.widget.QMUITopBar

class BindingCommonActivity : BaseMvpActivity<BindingCommonContract.View, BindingCommonPresenter>(),
    BindingCommonContract.View{

    private val bindingTypeLazy by lazy {
        intent.getIntExtra("EXTRA_BINDING_TYPE", 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_binding_common
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBar>(R.id.top_bar).setTitle(if (bindingTypeLazy == 1) "公司列表" else "客户列表")
        findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            .setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })

        // The container in activity_binding_common that holds the list fragment.
        var resId =  R.id.fl_company_content
        val fragment = CustomerFragment()
        val bundle = Bundle().apply {
            // List page type: 3 for companies, 5 for customers
            putInt("KEY_PAGE_TYPE", if(bindingTypeLazy == 1) 3 else 5)
        }
        fragment.arguments = bundle
        showFragment(
            resId,
            fragment
        )
    }

    override fun getPageType(): Int {
        // Must give the same value as the KEY_PAGE_TYPE bundle above, so the activity and its
        // fragment agree on the list type.
        return if (bindingTypeLazy == 1) 3 else 5
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showError(errMsg: String?) {

    }
}
