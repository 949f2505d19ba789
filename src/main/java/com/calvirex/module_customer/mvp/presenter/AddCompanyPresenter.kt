/*
 * Backs the screen for adding or editing a company customer, reading and writing the form through
 * an AddCompanyActivity cast of the view. checkUserInput validates the required fields, builds a
 * CompanyInfoBean from the form on success and hands it to addCompany. addCompany flattens the
 * bean into a string map and posts it to the add or edit endpoint depending on the activity's
 * pageType. getCompanyInfo goes the other way: it fills the form from an existing bean and
 * rebuilds the comma-joined address strings that checkUserInput later splits back into four
 * fields.
 */
package com.calvirex.module_customer.mvp.presenter

import android.widget.EditText
import app.network.ApiServiceFactory
import app.util.AppUtils
import com.calvirex.module_base.bean.CompanyInfoBean
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.AddCompanyContract
import com.calvirex.module_customer.ui.AddCompanyActivity

class AddCompanyPresenter : AddCompanyContract.Presenter() {
    override fun addCompany(companyInfoBean: CompanyInfoBean) {
        view?.showWaitDialog()
        // Every field of the bean's JSON tree is converted with asString, so numbers such as
        // customerType go to the server as text form fields.
        val map = HashMap<String, Any>()
        companyInfoBean.toJsonTree().asJsonObject.run {
            entrySet().forEach {
                map[it.key] = it.value.asString
            }
        }
        // pageType 1 posts to the add endpoint and any other value posts to edit; view!! throws if
        // the presenter is not attached.
        val url = if (view!!.pageType == 1)
            "api/appCustomer/add"
        else
            "api/appCustomer/edit"
        // The lambdas passed to launchRequest are the request, then the success, error and
        // hide-dialog handlers, which pair with the showWaitDialog call above.
        launchRequest({
            ApiServiceFactory.apiService().postDynamicForm(url, map).await()
        }, {
            view?.submitSuccess()
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    override fun checkUserInput() {
        view.let { v ->
            (v as AddCompanyActivity).run {
                // Only company name, type, address and social credit code are checked as required;
                // phone, fax, bank and recipient fields go through unchecked.
                val checker = InputCheckUtil()
                val companyNameInput = findViewById<FormInputView>(R.id.input_company_name)
                checker.checkFormInput(companyNameInput, InputCheckUtil.CheckType.NORMAL, "公司名称不可为空", true)
                val typeSelector = findViewById<FormSingleSelector>(R.id.select_company_type)

                checker.checkValue(typeSelector.getText(), InputCheckUtil.CheckType.NORMAL, "请选择公司类型", true)
                val addressSelector = findViewById<FormSingleSelector>(R.id.select_company_address)
                checker.checkValue(addressSelector.getText(), InputCheckUtil.CheckType.NORMAL, "请选择公司地址", true)
                val socialCodeInput = findViewById<FormInputView>(R.id.input_social_code)
                checker.checkFormInput(socialCodeInput, InputCheckUtil.CheckType.NORMAL, "请输入统一社会信用代码", true)
                checker.report(object : InputCheckUtil.CheckCallback {
                    override fun pass() {
                        val companyInfo = CompanyInfoBean().apply {
                            // Inside apply, companyInfo still names the activity's property, not
                            // this new bean, so on pageType 2 the existing customerId and, below,
                            // linkManIds are carried over so the edit hits the same record.
                            if (pageType == 2)
                                customerId = companyInfo.customerId
                            // customerType is always 2 for beans built here.
                            customerType = 2
                            customerName = AppUtils.formatString(this, findViewById<FormInputView>(R.id.input_company_name).getText())
                            // The type is read from the selector's tag rather than its text;
                            // getCompanyInfo stores the numeric code there.
                            companyType = AppUtils.toStringFormatWrap(this, findViewById<FormSingleSelector>(R.id.select_company_type).getTag())
                            companyCode = AppUtils.formatString(this, findViewById<FormInputView>(R.id.input_social_code).getText())
                            customerPhone = findViewById<FormInputView>(R.id.input_company_phone).getText()
                            customerFax = findViewById<FormInputView>(R.id.input_company_fax).getText()
                            customerBank = findViewById<FormInputView>(R.id.input_bank_name).getText()
                            bankAccount = findViewById<FormInputView>(R.id.input_bank_account).getText()
                            customerRecipient = findViewById<FormInputView>(R.id.input_receive_name).getText()
                            customerRecipientPhone = findViewById<FormInputView>(R.id.input_receive_phone).getText()
                            // companyAddress is expected to be "province,city,area,detail"; limit
                            // = 4 keeps any commas in the detail part, e.g. "P,C,A,Room 1,2" gives
                            // detail "Room 1,2". Indexing assumes at least four parts, which
                            // getCompanyInfo always produces.
                            if (companyAddress.isNotEmpty()) {
                                val companyAddressArr = companyAddress.split(",", limit = 4)
                                customerProvice = companyAddressArr[0]
                                customerCity = companyAddressArr[1]
                                customerArea = companyAddressArr[2]
                                customerDetail = companyAddressArr[3]
                            }
                            // Same four-part split as the company address, applied to the
                            // recipient address.
                            if (receiveAddress.isNotEmpty()) {
                                val receiveAddressArr = receiveAddress.split(",", limit = 4)
                                customerRecipientProvice = receiveAddressArr[0]
                                customerRecipientCity = receiveAddressArr[1]
                                customerRecipientArea = receiveAddressArr[2]
                                customerRecipientDetail = receiveAddressArr[3]
                            }
                            customerBriefIntroduction = AppUtils.formatString(this, findViewById<EditText>(R.id.et_company_profile).text.toString())
                            linkManIds = AppUtils.formatString(this, companyInfo.linkManIds)
                        }
                        addCompany(companyInfo)
                    }

                    // Empty required fields take priority, so only the first empty-field message
                    // is shown even if format errors also exist.
                    override fun err(errCount: Int, firstErrMsg: String, emptyCount: Int, firstEmptyMsg: String) {
                        if (emptyCount > 0) {
                            AppUtils.showToastDefault(v, firstEmptyMsg, false)
                        } else if (errCount > 0) {
                            AppUtils.showToastDefault(v, firstErrMsg, false)
                        }
                    }
                })
            }
        }
    }

    /**
     * Fills the form from an existing bean, so pageType 2 submissions start from the stored
     * values.
     */
    fun getCompanyInfo(mCompanyInfo: CompanyInfoBean) {
        (view as AddCompanyActivity).run {
            findViewById<FormInputView>(R.id.input_company_name).setText(
                AppUtils.formatString(mCompanyInfo, mCompanyInfo.customerName)
            )
            //公司类型 1:厂家；2：总包；3：业主；4：渠道商
            listOf(
                Pair("厂家", "1"),
                Pair("总包", "2"),
                Pair("业主", "3"),
                Pair("渠道商", "4")
            ).find { it.second == mCompanyInfo.companyType.toString() }!!.let {
                findViewById<FormSingleSelector>(R.id.select_company_type).setText(it.first)
                // The raw code is kept as the tag so checkUserInput can send it back unchanged.
                findViewById<FormSingleSelector>(R.id.select_company_type).setTag(mCompanyInfo.companyType)
            }

            if (!mCompanyInfo.customerProvice.isNullOrEmpty()) {
                // Filled only when a province exists; the missing parts become empty, so the
                // string always has four fields, e.g. province "P" with nothing else gives "P,,,".
                companyAddress = "${mCompanyInfo.customerProvice},${mCompanyInfo.customerCity.orEmpty()}," +
                        "${mCompanyInfo.customerArea.orEmpty()},${mCompanyInfo.customerDetail.orEmpty()}"
                // The displayed text drops the commas, so "P,C,A,D" shows as "PCAD" while the
                // comma form stays in companyAddress.
                findViewById<FormSingleSelector>(R.id.select_company_address).setText(companyAddress.replace(",", ""))
            }
            findViewById<FormInputView>(R.id.input_social_code).setText(
                AppUtils.formatString(mCompanyInfo, mCompanyInfo.companyCode)
            )
            findViewById<FormInputView>(R.id.input_company_phone).setText(
                AppUtils.formatString(mCompanyInfo, mCompanyInfo.customerPhone)
            )

            findViewById<FormInputView>(R.id.input_company_fax).setText(
                AppUtils.formatString(mCompanyInfo, mCompanyInfo.customerFax)
            )
            findViewById<FormInputView>(R.id.input_bank_name).setText(
                AppUtils.formatString(mCompanyInfo, mCompanyInfo.customerBank)
            )
            findViewById<FormInputView>(R.id.input_bank_account).setText(
                AppUtils.formatString(mCompanyInfo, mCompanyInfo.bankAccount)
            )
            findViewById<FormInputView>(R.id.input_receive_name).setText(
                AppUtils.formatString(mCompanyInfo, mCompanyInfo.customerRecipient)
            )
            findViewById<FormInputView>(R.id.input_receive_phone).setText(
                AppUtils.formatString(mCompanyInfo, mCompanyInfo.customerRecipientPhone)
            )

            if (!mCompanyInfo.customerRecipientProvice.isNullOrEmpty()) {
                // Built the same way as companyAddress so the recipient split in checkUserInput
                // also gets four parts.
                receiveAddress = "${mCompanyInfo.customerRecipientProvice},${mCompanyInfo.customerRecipientCity.orEmpty()}," +
                        "${mCompanyInfo.customerRecipientArea.orEmpty()},${mCompanyInfo.customerRecipientDetail.orEmpty()}"
                findViewById<FormSingleSelector>(R.id.select_receive_address).setText(receiveAddress.replace(",", ""))
            }
            // The profile uses a plain EditText, unlike the other fields, which use FormInputView.
            findViewById<EditText>(R.id.et_company_profile).setText(
                AppUtils.formatString(mCompanyInfo, mCompanyInfo.customerBriefIntroduction)
            )
        }
    }
}
