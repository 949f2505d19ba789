/*
 * Collects the add-or-edit customer form, validates it and posts it to the server.
 * checkFormInputInfo checks the name and phone fields on AddCustomerActivity and shows the first
 * problem as a toast. When both checks pass, it builds a CustomerInfoBean and hands it to
 * saveCustomer. saveCustomer turns the bean's JSON fields into a map of strings and posts it to
 * the add or edit endpoint, chosen by the view's page type. requestCustomerDetail loads an
 * existing customer to fill the form.
 */
package com.calvirex.module_customer.mvp.presenter

import app.network.ApiServiceFactory
import com.calvirex.module_base.bean.CustomerInfoBean
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_customer.R
import com.calvirex.module_customer.mvp.contract.AddCustomerContract
import com.calvirex.module_customer.ui.AddCustomerActivity

/**
 * <p> desc: 新增 / 编辑客户
 */
class AddCustomerPresenter : AddCustomerContract.Presenter() {


    override fun requestCustomerDetail(mCustomerId: String) {

        view?.showWaitDialog()

        // On success the loaded customer goes to the view, and on failure the error is shown;
        // hideWaitDialog is passed as the finally block.
        launchRequest({
            ApiServiceFactory.apiService().getCustomerDetail(mCustomerId).await()
        },successBlock = {
            view?.getCustomerDetail(it)
        },catchBlock = {
            view?.showError(it)
        },finallyBlock = {
            view?.hideWaitDialog()
        })

    }


    override fun checkFormInputInfo() {

        // The cast needs the view to be an AddCustomerActivity, because the form fields are found
        // by id in that activity.
        val activity = view as AddCustomerActivity

        activity.apply {

            val mInputCheckUtil = InputCheckUtil()

            // The final true argument is passed for both fields, so both the name and the phone
            // are checked.
            mInputCheckUtil.checkFormInput(findViewById<FormInputView>(R.id.input_personal_name), InputCheckUtil.CheckType.NORMAL, "姓名不可为空", true)
            mInputCheckUtil.checkFormInput(findViewById<FormInputView>(R.id.input_personal_phone), InputCheckUtil.CheckType.PHONE, "手机号码不可为空", true)

            mInputCheckUtil.report(object :InputCheckUtil.CheckCallback{
                override fun err(errCount: Int, firstErrMsg: String, emptyCount: Int, firstEmptyMsg: String) {
                    when {
                        // An empty field is reported before any format error, and only the first
                        // message of that kind is shown.
                        emptyCount > 0 -> {
                            firstEmptyMsg.showToastDefault()
                        }
                        errCount > 0 -> {
                            firstErrMsg.showToastDefault()
                        }
                    }
                }

                override fun pass() {

                    CustomerInfoBean().let {

                        // page type 1 creates a new customer, other types edit an existing one
                        if (getPageType() != 1) {
                            it.customerId = customerInfoLazy.customerId.notEmptyString()
                        }

                        it.customerType = 1
                        it.customerName = findViewById<FormInputView>(R.id.input_personal_name).text.notEmptyString()
                        it.customerSex = view!!.getSex()
                        it.customerPhone = findViewById<FormInputView>(R.id.input_personal_phone).text.notEmptyString()
                        it.customerBirthday = findViewById<FormSingleSelector>(R.id.select_birth_day).text.notEmptyString()

                        if (address.isNotEmpty()) {
                            // The limit keeps any extra commas in the detail part, so "A,B,C,D,E"
                            // becomes province A, city B, area C and detail "D,E".
                            address.split(",", limit = 4).let { list ->
                                it.customerProvice = list[0]
                                it.customerCity = list[1]
                                it.customerArea = list[2]
                                it.customerDetail = list[3]
                            }
                        }

                        if (companyId.isNotEmpty()) {
                            it.belongCompany = companyId.safeInt()
                        }

                        saveCustomer(it)

                    }

                }
            })

        }


    }

    override fun saveCustomer(mCustomerInfo: CustomerInfoBean) {

        view?.showWaitDialog()

        launchRequest({

            val param = hashMapOf<String, Any>()

            mCustomerInfo.toJsonTree().asJsonObject.run {

                // Each top-level JSON field of the bean becomes a string form parameter under the
                // same key.
                entrySet().forEach { (key, value) ->
                    param[key] = value.asString
                }

            }

            // Page type 1 posts to the add endpoint; any other page type posts to the edit
            // endpoint, which matches how checkFormInputInfo sets customerId.
            val url = if (view!!.getPageType() == 1) "api/appCustomer/add" else "api/appCustomer/edit"

            ApiServiceFactory.apiService().postDynamicForm(url, param).await()

        }, successBlock = {

            view?.sumitSuccess()

        }, catchBlock = {

            view?.showError(it)

        }, finallyBlock = {

            view?.hideWaitDialog()

        })

    }


}
