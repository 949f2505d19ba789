/*
 * Backs the add-purchase screen: it reads the chosen device class, material class and material
 * from selector tags and the amount and remark from text inputs, then validates the form fields.
 * If they pass, it builds a PurchaseMaterialBean, posts it on the "ADD_PURCHASE" LiveEventBus
 * channel and closes the activity. It also fetches device classes and the purchase drop-down list
 * through launchRequest, showing a wait dialog for the whole request and hiding it in
 * finallyBlock. Every method reaches the screen through getView(), so results go to whatever view
 * is attached.
 */
package com.calvirex.module_project.mvp.presenter

import android.widget.EditText

import app.network.ApiServiceFactory.apiService
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toStringFormatWrap

import com.calvirex.module_base.bean.DeviceClassBean
import com.calvirex.module_base.bean.MaterialBean
import com.calvirex.module_base.bean.MaterialInfoBean
import com.calvirex.module_base.bean.PurchaseMaterialBean
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_base.views.ModelCalcView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.AddPurchaseContract
import com.calvirex.module_project.ui.purchase.AddPurchaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class AddPurchasePresenter : AddPurchaseContract.Presenter() {
    override fun checkUserInput() {
        // The hard cast throws if the view is missing or is not an AddPurchaseActivity, unlike the
        // request methods, which use getView()?.
        val theView = getView() as AddPurchaseActivity
        theView.apply {
            // Selectors keep their picked bean as a tag under R.id.second; the safe cast gives
            // null when nothing was picked or the tag holds another type, and formatString later
            // receives that null.
            val deviceClass: DeviceClassBean? =
                findViewById<FormSingleSelector>(R.id.select_equipment).getTag(R.id.second) as? DeviceClassBean
            val materialClass: MaterialInfoBean? =
                findViewById<FormSingleSelector>(R.id.select_class).getTag(R.id.second) as? MaterialInfoBean
            val materialInfo: MaterialBean? =
                findViewById<FormSingleSelector>(R.id.select_materials).getTag(R.id.second) as? MaterialBean
            // Amount and remark are read before validation and captured by pass(), so the posted
            // bean holds these values even if the inputs change afterwards.
            val materialNum: String = toStringFormatWrap(theView,
                findViewById<ModelCalcView>(R.id.calc_num).getInputView().text
            )
            val memo: String = toStringFormatWrap(theView,
                findViewById<EditText>(R.id.et_input_value).text
            )
            // The three selector checks look only at each selector's displayed text, not at its
            // tag, so a selector with text but no matching tag still passes and yields null ids.
            InputCheckUtil().apply {
                checkValue(
                    findViewById<FormSingleSelector>(R.id.select_equipment).getText(),
                    InputCheckUtil.CheckType.NORMAL,
                    "所属设备不可为空", true
                )
                checkValue(
                    findViewById<FormSingleSelector>(R.id.select_class).getText(),
                    InputCheckUtil.CheckType.NORMAL,
                    "材料类目不可为空", true
                )
                checkValue(
                    findViewById<FormSingleSelector>(R.id.select_materials).getText(),
                    InputCheckUtil.CheckType.NORMAL,
                    "材料名称不可为空", true
                )
                // NON_ZERO is applied to the calculator's inner EditText.
                checkEdit(
                    findViewById<ModelCalcView>(R.id.calc_num).getInputView(),
                    InputCheckUtil.CheckType.NON_ZERO,
                    "材料数量不可为0", true,
                    "材料数量不可为0"
                )
                report(object : InputCheckUtil.CheckCallback {
                    override fun err(
                        errCount: Int,
                        firstErrMsg: String,
                        emptyCount: Int,
                        firstEmptyMsg: String
                    ) {
                        // Empty-field messages win over other errors, and only one toast is shown:
                        // the first message of that kind.
                        if (emptyCount > 0) {
                            showToastDefault(theView, firstEmptyMsg)
                        } else if (errCount > 0) {
                            showToastDefault(theView, firstErrMsg)
                        }
                    }

                    override fun pass() {
                        PurchaseMaterialBean().apply {
                            deviceClassId = formatString(theView, deviceClass?.deviceClassId)
                            materialClassId = formatString(theView, materialClass?.materialClassId)
                            this.materialId = formatString(theView, materialInfo?.materialId)
                            materialDataName = formatString(theView, materialInfo?.materialDataName)
                            materialModel = formatString(theView, materialInfo?.materialModel)
                            brand = formatString(theView, materialInfo?.brand)
                            applyAmount = materialNum
                            this.remark = memo
                            // Subscribers on the same key and bean class receive this bean; the
                            // post happens before finish(), so the bean is handed over before the
                            // screen closes.
                            LiveEventBus.get("ADD_PURCHASE", PurchaseMaterialBean::class.java)
                                .post(this)
                            theView.finish()
                            // Called right after finish() so that this screen's exit uses the
                            // slide-out-right animation.
                            theView.overridePendingTransition(
                                R.anim.slide_still,
                                R.anim.slide_out_right
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * Clears the standard and brand selectors as well, though checkUserInput never reads them.
     */
    override fun clearUserInput() {
        (getView() as AddPurchaseActivity).apply {
            findViewById<FormSingleSelector>(R.id.select_equipment).clear()
            findViewById<FormSingleSelector>(R.id.select_class).clear()
            findViewById<FormSingleSelector>(R.id.select_materials).clear()
            findViewById<FormSingleSelector>(R.id.select_standard).clear()
            findViewById<FormSingleSelector>(R.id.select_brand).clear()
            findViewById<ModelCalcView>(R.id.calc_num).getInputView().text.clear()
            findViewById<EditText>(R.id.et_input_value).text.clear()
        }
    }

    override fun requestDeviceClasses() {
        // A null view skips the dialog but the request still runs.
        getView()?.showWaitDialog()
        launchRequest({
            return@launchRequest apiService().listDeviceClasses().await()
        }, successBlock = {
            getView()?.getDeviceClasses(it)
        }, catchBlock = {
            getView()?.showError(it)
        }, finallyBlock = {
            getView()?.hideWaitDialog()
        })
    }

    /**
     * The given deviceClassId is passed unchanged to getPurchaseDropDownList, and the response
     * goes to getMaterialInfo; errors go to showError, as in requestDeviceClasses.
     */
    override fun requestMaterialsInfo(deviceClassId: String) {
        getView()?.showWaitDialog()
        launchRequest({
            return@launchRequest apiService().getPurchaseDropDownList(deviceClassId).await()
        }, successBlock = {
            getView()?.getMaterialInfo(it)
        }, catchBlock = {
            getView()?.showError(it)
        }, finallyBlock = {
            getView()?.hideWaitDialog()
        })
    }

}
