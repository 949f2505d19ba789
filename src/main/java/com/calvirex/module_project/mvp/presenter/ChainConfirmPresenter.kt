/*
 * Validates the receiving-goods confirmation form and then sends it to the backend. checkUserInput
 * reads four fields from the attached ChainConfirmActivity. Only when all four pass does it build
 * the bean and call applyPurchaseInfo with the submit flag. applyPurchaseInfo turns the bean into
 * a JSON body, shows a wait dialog and posts the body through launchRequest. It then tells the
 * view applySuccess or saveSuccess.
 */
package com.calvirex.module_project.mvp.presenter

import app.network.ApiServiceFactory
import app.util.AppUtils
import com.calvirex.module_base.bean.PurchaseApplyInfoBean
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ChainConfirmContract
import com.calvirex.module_project.ui.purchase.ChainConfirmActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ChainConfirmPresenter : ChainConfirmContract.Presenter() {
    /**
     * Submit and save both post to the same saveReceivingGoods endpoint; submitOrSave only picks
     * which success callback the view receives.
     */
    override fun applyPurchaseInfo(submitOrSave: Int, purchaseApplyInfoBean: PurchaseApplyInfoBean?) {
        getView()?.showWaitDialog(false)

        // A null bean still sends a request, with an empty string as the body.
        val json = purchaseApplyInfoBean?.getJson() ?: ""
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)

        launchRequest(
                {
                    ApiServiceFactory.apiService().saveReceivingGoods(body).await()
                },
                {
                    // 1 = submit, anything else = save
                    if (submitOrSave == 1) {
                        view?.applySuccess()
                    } else {
                        view?.saveSuccess()
                    }
                },
                { error -> view?.showError(error) },
                { view?.hideWaitDialog() }
        )

    }

    override fun checkUserInput() {
        // The attached view must be a ChainConfirmActivity, because every field is looked up by id
        // on it.
        val context = view as ChainConfirmActivity
        val inputCheckUtil = InputCheckUtil()
        inputCheckUtil.checkFormInput(context.findViewById<FormInputView>(R.id.input_name), InputCheckUtil.CheckType.NORMAL, "收货人不可为空", true)
        inputCheckUtil.checkFormInput(context.findViewById<FormInputView>(R.id.input_phone), InputCheckUtil.CheckType.PHONE, "收货人联系方式不可为空", true)
        inputCheckUtil.checkValue(context.findViewById<FormSingleSelector>(R.id.select_time).text, InputCheckUtil.CheckType.NORMAL, "请选择预计到货时间", true)
        inputCheckUtil.checkValue(context.findViewById<FormSingleSelector>(R.id.select_address).text, InputCheckUtil.CheckType.NORMAL, "请选择收货地址", true)

        inputCheckUtil.report(object : InputCheckUtil.CheckCallback {
            override fun pass() {
                // Reached only after every check passed, so this path always submits with flag 1.
                val purchaseApplyInfo = context.buildPurchaseApplyInfo(1)
                applyPurchaseInfo(1, purchaseApplyInfo)
            }

            override fun err(errCount: Int, firstErrMsg: String, emptyCount: Int, firstEmptyMsg: String) {
                // Only one toast is shown, and empty required fields come first: the first empty
                // message wins over any format error.
                when {
                    emptyCount > 0 -> AppUtils.showToastDefault(context, firstEmptyMsg)
                    errCount > 0 -> AppUtils.showToastDefault(context, firstErrMsg)
                }

            }

        })
    }


}
