/*
 * Shows one customer's details. initView sets up the top bar, wires the back and edit buttons to
 * ActionHandler, and asks the presenter for the customer whose id came in the launching intent.
 * The presenter answers through getCustomerDetail, which stores the bean and fills three text
 * views. When the editor returns RESULT_OK for request code 4647, this page sets its own result to
 * OK and requests the details again.
 */
package com.calvirex.module_customer.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cache.PermissionUtils
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.kotlin.throttleClick
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CustomerInfoBean
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.CustomerDetailContract
import com.calvirex.module_customer.mvp.presenter.CustomerDetailPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import app.format.color

class CustomerDetailActivity : BaseMvpActivity<CustomerDetailContract.View, CustomerDetailPresenter>(), CustomerDetailContract.View {

    /**
     * This is read on first access rather than at construction, because intent is not yet set when
     * field initializers run; the first request and every reload share this cached id.
     */
    @JvmField
    val customerIdLazy: Lazy<String?> = lazy { intent.getStringExtra("EXTRA_CUSTOMER_ID") }

    /**
     * Null until the first response arrives, then set to whatever the presenter delivers, even
     * null; ActionHandler mode 1 forwards it to the editor.
     */
    var customerInfo: CustomerInfoBean? = null

    override fun getLayoutId() = R.layout.activity_customer_detail

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        // The top margin equal to the status bar height is added only when dark status-bar text is
        // supported; reassigning layoutParams makes the changed margin take effect.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            // Push the top bar below the status bar
            (findViewById<QMUITopBar>(R.id.top_bar).layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = ImmersionBar.getStatusBarHeight(this@CustomerDetailActivity)
                findViewById<QMUITopBar>(R.id.top_bar).layoutParams = this
            }
        }
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("客户信息").setTextColor(color(this, R.color.color_white))
        findViewById<QMUITopBar>(R.id.top_bar).setBottomDividerAlpha(0)

        // Both buttons wrap an ActionHandler in throttleClick with the same 200L value; mode 0
        // here gives the back action and mode 1 below gives the edit action.
        findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back)
            .setOnClickListener(throttleClick(200L, ActionHandler(0, this)))

        // The edit button is only added when the user holds CUSTOMER_EDIT.
        if (PermissionUtils.hasPermission(Permissions.CUSTOMER_EDIT)) {
            findViewById<QMUITopBar>(R.id.top_bar).addRightImageButton(R.mipmap.icon_right_edit, R.id.iv_right_edit)
                .setOnClickListener(throttleClick(200L, ActionHandler(1, this)))
        }

        presenter?.requestCustomerDetail(customerIdLazy.value.formatString())
    }

    @SuppressLint("SetTextI18n")
    override fun getCustomerDetail(responseInfo: CustomerInfoBean?) {
        customerInfo = responseInfo
        if (responseInfo != null) {
            findViewById<TextView>(R.id.tv_personal_value).let { tvPersonalValue ->
                tvPersonalValue.text = StringBuilder()
                    .append(responseInfo.customerName.toStringFormat("-")).appendLine()
                    .append(if (responseInfo.customerSex == 1) "男" else "女").appendLine()
                    .append(responseInfo.customerPhone.toStringFormat("-")).appendLine()
                    .append(responseInfo.customerBirthday.toStringFormat("-")).toString()
            }

            // The address parts are joined with no separator, and only the province is given the
            // "-" argument of toStringFormat.
            findViewById<TextView>(R.id.tv_address_value).let { tvAddressValue ->
                tvAddressValue.text = StringBuilder()
                    .append(responseInfo.customerProvice.toStringFormat("-"))
                    .append(responseInfo.customerCity.formatString())
                    .append(responseInfo.customerArea.formatString())
                    .append(responseInfo.customerDetail.formatString())
                    .toString()
            }

            findViewById<TextView>(R.id.tv_belong_value).let { tvBelongValue ->
                tvBelongValue.text = responseInfo.belongCompanyName.formatString()
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the editor launched by ActionHandler mode 1 uses 4647; this page marks its own
        // result OK, and the new request refreshes both the fields and customerInfo.
        if (resultCode == Activity.RESULT_OK && requestCode == 4647) {
            setResult(Activity.RESULT_OK)
            presenter?.requestCustomerDetail(customerIdLazy.value.formatString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarTransparent()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Presenter errors are only shown as a toast, and the fields keep their previous text.
     */
    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }
}
