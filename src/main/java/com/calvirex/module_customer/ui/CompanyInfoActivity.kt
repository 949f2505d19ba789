/*
 * Shows one customer's company profile: the customer id from the launching intent is sent to the
 * presenter, and the presenter calls back into getCustomerInfo, which caches the response and
 * fills in the name, address, first contact and a payment summary. Three buttons open the company,
 * contract and contact screens, each passed the cached bean, which is null until the first
 * response arrives. When the company or contact screen returns RESULT_OK, this screen passes
 * RESULT_OK on to its own caller and fetches the data again.
 */
package com.calvirex.module_customer.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import customer.fragment.listener.CustomerPagingState
import app.util.AppUtils.formatString
import app.util.AppUtils.showTruncated
import app.util.AppUtils.toStringFormatWrap
import app.util.onDebouncedClick
import app.storage.DebouncedClickListener

import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.CompanyInfoContract
import com.calvirex.module_customer.mvp.presenter.CompanyInfoPresenter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout
import app.format.color
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow
import app.format.viewGone
import app.format.viewShow

class CompanyInfoActivity : BaseMvpActivity<CompanyInfoContract.View, CompanyInfoPresenter>(), CompanyInfoContract.View {

    /**
     * Holds the last response from getCustomerInfo and is sent to each child screen, so a tap
     * before the data loads sends null.
     */
    private var companyInfo: CompanyInfoBean? = null

    /**
     * Read from the intent on first use; both detail requests pass it through formatString before
     * sending it.
     */
    private val customerId: String? by lazy { intent.getStringExtra("EXTRA_CUSTOMER_ID") }

    override fun getLayoutId(): Int = R.layout.activity_company_info

    override fun initView(rootView: View) {
        setTopBarMargin()
        val topBar: QMUITopBar = findViewById(R.id.top_bar)
        topBar.setBottomDividerAlpha(0)
        topBar.setTitle("公司详情").setTextColor(color(this, R.color.color_white))
        topBar.addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back)
            .setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        //查看公司信息
        findViewById<TextView>(R.id.tv_show_company).onDebouncedClick {
            // Request code 4673 is one of the two codes onActivityResult answers with a refresh.
            startActivityForResult(Intent(this, CompanyDetailActivity::class.java).putExtra("EXTRA_COMPANY_INFO", companyInfo), 4673)
        }
        //查看合同信息
        findViewById<TextView>(R.id.tv_show_contract).onDebouncedClick {
            startActivity(Intent(this, ContractDetailActivity::class.java).putExtra("page_type", 0).putExtra("EXTRA_COMPANY_INFO", companyInfo))
        }
        //查看联系人信息
        findViewById<TextView>(R.id.tv_show_contact).onDebouncedClick {
            // The customer id is written into the shared paging state before the contact list
            // opens, so it always holds the id of the company whose contacts were opened last.
            CustomerPagingState.keyword = formatString(companyInfo?.customerId)
            startActivityForResult(
                Intent(this@CompanyInfoActivity, ContactListActivity::class.java)
                    .putExtra("EXTRA_PAGE_TYPE", 1).putExtra("EXTRA_COMPANY_INFO", companyInfo), 4690
            )
        }
        //获取公司数据
        presenter?.requestCompanyDetail(formatString(customerId))
    }

    @SuppressLint("SetTextI18n")
    override fun getCustomerInfo(responseInfo: CompanyInfoBean?) {
        // Stored even when null, which clears the bean sent to child screens while the views keep
        // their old text.
        this.companyInfo = responseInfo
        responseInfo?.let { detail ->
            findViewById<TextView>(R.id.tv_name_value).text = detail.formatString(detail.customerName)
            // The province, city, area and detail parts are joined with no separator between them.
            val address = detail.formatString(detail.customerProvice) + detail.formatString(detail.customerCity) +
                    detail.formatString(detail.customerArea) + detail.formatString(detail.customerDetail)
            findViewById<TextView>(R.id.tv_address_value).text = address
            // The second branch is taken whenever the first is not, so it works as an else: a
            // non-empty list always shows the contact card.
            when {
                detail.linkMans.isNullOrEmpty() -> {
                    detail.viewShow(findViewById<TextView>(R.id.tv_link_none))
                    detail.viewGone(findViewById<QMUIRoundRelativeLayout>(R.id.rl_contact_info))
                }
                (detail.linkMans ?: ArrayList()).isNotEmpty() -> {
                    val contacts = detail.linkMans ?: ArrayList()
                    detail.viewGone(findViewById<TextView>(R.id.tv_link_none))
                    detail.viewShow(findViewById<QMUIRoundRelativeLayout>(R.id.rl_contact_info))
                    val tvContacts: TextView = findViewById(R.id.tv_name_phone)
                    // Only the first contact is shown, with the name and phone on two lines and
                    // "-" passed as the fallback value.
                    tvContacts.text = StringBuilder().append(detail.toStringFormat(contacts[0].customerName, "-")).append("\n")
                        .append(detail.toStringFormat(contacts[0].customerPhone, "-")).toString()
                }
            }
            when {
                // With no payments, the contract button is both disabled and hidden, so it cannot
                // open an empty contract screen.
                detail.contractPayments.isNullOrEmpty() -> {
                    detail.viewShow(findViewById<TextView>(R.id.tv_contract_none))
                    detail.viewGone(findViewById<RelativeLayout>(R.id.rl_payment_info))
                    findViewById<TextView>(R.id.tv_show_contract).apply {
                        isEnabled = false
                        detail.viewGone(this)
                    }
                }
                else -> {
                    findViewById<TextView>(R.id.tv_show_contract).apply {
                        detail.viewShow(this)
                        isEnabled = true
                    }
                    detail.contractPayments?.let { payments ->
                        //状态为"3"的数据
                        val payment = payments.firstOrNull { detail.toStringFormatWrap(it.status) == "3" }
                        // If payments exist but none match, the screen shows the same empty state
                        // as having no payments, but the contract button stays visible.
                        if (payment == null) {
                            detail.viewShow(findViewById<TextView>(R.id.tv_contract_none))
                            detail.viewGone(findViewById<RelativeLayout>(R.id.rl_payment_info))
                        } else {
                            detail.viewGone(findViewById<TextView>(R.id.tv_contract_none))
                            detail.viewShow(findViewById<RelativeLayout>(R.id.rl_payment_info))
                            // Only payType values 1 and 2 are in the map, so any other value gives
                            // null and the method text is left blank.
                            findViewById<TextView>(R.id.tv_method_value).text = linkedMapOf(1 to "一次性付款", 2 to "分期付款")[payment.payType]
                            // Every payType other than 1, including unknown ones, takes the
                            // instalment layout below.
                            if (payment.payType == 1) {
                                //一次性付款
                                findViewById<TextView>(R.id.tv_pay_tag).text = "总金额"
                                payment.plans?.let { plans ->
                                    findViewById<TextView>(R.id.tv_pay_percent).text = StringBuilder()
                                        .append(detail.toStringFormat(plans[0].paymentProportion, "-")).append("%").toString()
                                    // The remark of the first plan is cut down to 10 characters by
                                    // showTruncated.
                                    findViewById<TextView>(R.id.tv_pay_expire).text = detail.showTruncated(detail.toStringFormat(plans[0].remark, "-"), 10)
                                }
                            } else {
                                //分期付款
                                findViewById<TextView>(R.id.tv_pay_tag).text = "预付\n进度\n尾款"
                                payment.plans?.let { plans ->
                                    if (plans.size < 3) return
                                    findViewById<TextView>(R.id.tv_pay_percent).text = plans.joinToString("\n") { plan ->
                                        detail.toStringFormat(plan.paymentProportion, "-") + "%"
                                    }
                                    findViewById<TextView>(R.id.tv_pay_expire).text = plans.joinToString("\n") { plan ->
                                        detail.showTruncated(detail.toStringFormat(plan.remark, "-"), 10)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the last data on screen.
     */
    override fun showError(errMsg: String?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The contact and company screens are the only ones whose result triggers a
                // refresh; the contract screen is started without a result.
                4673, 4690 -> {
                    //通知上一个页面并刷新数据
                    setResult(Activity.RESULT_OK)
                    presenter?.requestCompanyDetail(formatString(customerId))
                }
            }
        }
    }

    /**
     * Only calls the base class; no cleanup of its own is done here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
