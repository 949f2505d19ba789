/*
 * Shows one company's details. It reads a serialized bean from the intent and asks the presenter
 * to load fresh data by that bean's customerId. The presenter answers through getCompanyInfo,
 * which fills the rows and keeps the loaded bean. An edit button appears only with the edit
 * permission and opens AddCompanyActivity with the loaded bean. A RESULT_OK from that screen is
 * passed back to this screen's caller and triggers a reload.
 */
package com.calvirex.module_customer.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.CompanyDetailContract
import com.calvirex.module_customer.mvp.presenter.CompanyDetailPresenter
import kotlinx.android.synthetic.main.activity_company_detail.*
import app.cache.PermissionUtils
import app.storage.DebouncedClickListener

/**
 * 公司信息模块
 */
class CompanyDetailActivity : BaseMvpActivity<CompanyDetailContract.View, CompanyDetailPresenter>(), CompanyDetailContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_company_detail
    }

    override fun initView(rootView: View) {
        setTopBarTransparent()
        top_bar.setTitle("公司信息")
        top_bar.addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back).apply {
            setOnClickListener(DebouncedClickListener(200L) {
                finish()
                // The exit animation is set right after finish() so that this close uses the
                // slide-out-right transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        if (PermissionUtils.hasPermission(Permissions.CUSTOMER_EDIT)) {
            top_bar.addRightImageButton(R.mipmap.icon_right_edit, R.id.iv_right_edit).apply {
                setOnClickListener(DebouncedClickListener(200L) {
                    // companyInfo stays null until the first successful load, so a tap before then
                    // opens nothing; otherwise it opens page type 2 with the loaded bean under
                    // request code 4689.
                    companyInfo?.let {
                        activity.startActivityForResult(Intent(activity, AddCompanyActivity::class.java).putExtra("EXTAR_PAGE_TYPE", 2).putExtra("EXTRA_COMPANY_INFO", it), 4689)
                    }
                })
            }
        }
        // The id always comes from the intent bean, never the loaded one, so reloads keep querying
        // the same customer even after an edit.
        mPresenter?.requestCompanyInfo(companyInfoLazy.customerId.formatString())
    }

    /**
     * Holds the most recently loaded bean for the edit button; it is null until getCompanyInfo
     * receives a non-null bean.
     */
    private var companyInfo: CompanyInfoBean? = null

    /**
     * Falls back to a new empty CompanyInfoBean when the extra is missing, so customerId is read
     * from that default bean instead of failing.
     */
    private val companyInfoLazy: CompanyInfoBean by lazy {
        (intent.getSerializableExtra("EXTRA_COMPANY_INFO") ?: CompanyInfoBean()) as CompanyInfoBean
    }

    /**
     * 刷新公司详情
     * @param companyInfoBean 公司详情bean
     */
    @SuppressLint("SetTextI18n")
    override fun getCompanyInfo(companyInfoBean: CompanyInfoBean?) {
        // A null response leaves both the views and companyInfo as they were.
        if (companyInfoBean == null) return
        this.companyInfo = companyInfoBean
        with(companyInfoBean) {
            item_name_value.apply {
                findViewById<TextView>(R.id.tv_left_tag).text = "公司名称"
                findViewById<TextView>(R.id.tv_right_value).text = companyInfoBean.customerName.formatString()
            }

            item_type_value.apply {
                findViewById<TextView>(R.id.tv_left_tag).text = "公司类型"
                // Maps type codes to labels by string comparison; for example, companyType 2
                // becomes "2" and matches the second pair, while an unknown code passes null into
                // formatString.
                val companyTypeList = arrayListOf("厂家" to "1", "总包" to "2", "业主" to "3", "渠道商" to "4")
                findViewById<TextView>(R.id.tv_right_value).text = (companyTypeList.firstOrNull { it.second == companyInfoBean.companyType.toString() }?.first).formatString()
            }

            item_address_value.apply {
                findViewById<TextView>(R.id.tv_left_tag).text = "公司地址"
                // Province, city, area and detail are joined with no separator between them.
                findViewById<TextView>(R.id.tv_right_value).text = buildString {
                    append(companyInfoBean.customerProvice.toStringFormat(""))
                    append(companyInfoBean.customerCity.formatString())
                    append(companyInfoBean.customerArea.formatString())
                    append(companyInfoBean.customerDetail.formatString())
                }
            }

            // Puts the company code, phone, fax, bank, account, recipient and recipient phone on
            // one line each. The recipient's address is joined onto the final line.
            tv_detail_value.text = buildString {
                append(companyInfoBean.companyCode.toStringFormat(""))
                append('\n')
                append(companyInfoBean.customerPhone.toStringFormat(""))
                append('\n')
                append(companyInfoBean.customerFax.toStringFormat(""))
                append('\n')
                append(companyInfoBean.customerBank.toStringFormat(""))
                append('\n')
                append(companyInfoBean.bankAccount.toStringFormat(""))
                append('\n')
                append(companyInfoBean.customerRecipient.toStringFormat(""))
                append('\n')
                append(companyInfoBean.customerRecipientPhone.toStringFormat(""))
                append('\n')
                append(companyInfoBean.customerRecipientProvice.toStringFormat(""))
                append(companyInfoBean.customerRecipientCity.formatString())
                append(companyInfoBean.customerRecipientArea.formatString())
                append(companyInfoBean.customerRecipientDetail.formatString())
            }

            tv_company_expire.text = companyInfoBean.customerBriefIntroduction.toStringFormat("")
        }
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any child returning RESULT_OK marks this screen's
        // result OK and refetches the details.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            mPresenter?.requestCompanyInfo(companyInfoLazy.customerId.formatString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
