/*
 * Collects the order-confirmation form from ConfirmFormActivity, validates it, turns it into an
 * OrderBaseInfoBean and posts it as JSON. checkUserInput registers every field check with one
 * InputCheckUtil and then reads its report. pass builds the bean and calls submitOrderBaseInfo,
 * which runs the request and sends the result back to the view. doContractHandler adds contact
 * rows, and both the activity's LinearLayout and its contractItems list must hold the same rows in
 * the same order, because validation and the payload loop over contractItems.
 */
package com.calvirex.module_order.mvp.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.ListBottomSheetBuilder2
import app.network.ApiServiceFactory
import app.order.support.Constants
import app.util.AppUtils
import app.util.clickWithLimit
import com.calvirex.module_base.bean.LinkMan
import com.calvirex.module_base.bean.OrderBaseInfoBean
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ConfirmFormContract
import com.calvirex.module_order.ui.place.ConfirmFormActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ConfirmFormPresenter : ConfirmFormContract.Presenter() {

    override fun checkUserInput() {
        // 检查用户输入信息；
        val inputCheckUtil = InputCheckUtil()
        // The view is cast straight to ConfirmFormActivity, so this presenter only works when
        // attached to that activity and uses its fields such as invoiceType, contractItems and
        // projectAddress.
        val activity = getView() as ConfirmFormActivity
        activity.apply {

            // 进场日期
            inputCheckUtil.checkValue(
                findViewById<FormSingleSelector>(R.id.select_order_date).text,
                InputCheckUtil.CheckType.NORMAL,
                "进场日期不能为空", true
            )
            // 服务名义
            inputCheckUtil.checkValue(
                findViewById<FormSingleSelector>(R.id.select_invoice_name).text,
                InputCheckUtil.CheckType.NORMAL,
                "服务名义不能为空", true
            )
            // The free-text other-name field is only required when invoiceType is 0, and pass
            // applies the same condition when it copies serviceNameOther.
            if (invoiceType == 0) {
                // 其他名义
                inputCheckUtil.checkValue(
                        findViewById<FormInputView>(R.id.input_other_name).text,
                        InputCheckUtil.CheckType.NORMAL,
                        "其他名义不能为空", true
                )
            }
            // 项目联系人
            if (contractItems.isEmpty()) {
                // With no contact rows there is no field to check, so a fixed value is registered
                // with the "contact required" message so that it is reported through the same
                // report call as the other fields.
                inputCheckUtil.checkValue(
                        "",
                        InputCheckUtil.CheckType.NORMAL,
                        "项目联系人不可为空", true
                )
            } else {
                // Each row's messages are prefixed with its one-based number in Chinese, so the
                // first row's errors read as contact one, matching the row labels set in
                // doContractHandler.
                contractItems.forEachIndexed { index, itemView ->
                    val tag = "联系人" + AppUtils.digitToChinese(activity, index + 1)
                    inputCheckUtil.checkFormInput(
                            itemView.findViewById(R.id.input_cotract_name),
                            InputCheckUtil.CheckType.NORMAL,
                            "${tag}姓名不能为空", true
                    )
                    // The phone field takes a second message, used when the field is filled but
                    // fails the PHONE check rather than being empty.
                    inputCheckUtil.checkFormInput(
                            itemView.findViewById(R.id.input_contract_phone),
                            InputCheckUtil.CheckType.PHONE,
                            "${tag}电话号码不能为空", true,
                            "${tag}电话号码有误"
                    )
                    inputCheckUtil.checkValue(itemView.findViewById<FormSingleSelector>(R.id.select_contact_position).text,
                            InputCheckUtil.CheckType.NORMAL,
                            "${tag}职位不能为空", true)
                }
            }

            // 所在地区
            inputCheckUtil.checkValue(
                findViewById<FormSingleSelector>(R.id.select_project_address).text,
                InputCheckUtil.CheckType.NORMAL,
                "所在地区不可为空", true
            )
        }
        // 检查完成；
        inputCheckUtil.report(object : InputCheckUtil.CheckCallback {
            // Empty required fields take precedence: if any exist, only the first empty message is
            // shown, and format errors appear only once every field is filled.
            override fun err(errCount: Int, firstErrMsg: String, emptyCount: Int, firstEmptyMsg: String) {
                if (emptyCount > 0) {//存在未填写项
                    AppUtils.showToastDefault(activity, firstEmptyMsg)
                } else if (errCount > 0) {//存在输入错误项
                    AppUtils.showToastDefault(activity, firstErrMsg)
                }
            }

            override fun pass() {
                val contractItems = ArrayList<LinkMan>()
                activity.contractItems.forEach { itemView ->
                    val contractName = AppUtils.formatString(activity, itemView.findViewById<FormInputView>(R.id.input_cotract_name).text)
                    val contractPhone = AppUtils.formatString(activity, itemView.findViewById<FormInputView>(R.id.input_contract_phone).text)
                    // The selector's tag holds the zero-based position chosen in the bottom sheet,
                    // not the label text.
                    val contractPosition = AppUtils.toStringFormatWrap(activity, itemView.findViewById<FormSingleSelector>(R.id.select_contact_position).tag)
                    // Adding one turns the zero-based position into the codes listed in
                    // doContractHandler, so picking the third entry stores tag 2 and sends "3".
                    val positionIndex = AppUtils.toSafeIntWrap(activity, contractPosition) + 1
                    contractItems.add(LinkMan().apply {
                        linkManName = contractName
                        linkManPhone = contractPhone
                        linkManPosition = AppUtils.toStringFormatWrap(activity, positionIndex)})
                }

                val info = OrderBaseInfoBean()
                // The order id comes from the shared Constants value rather than from this form.
                info.orderId = Constants.orderId
                info.entryDate = AppUtils.formatString(activity, activity.findViewById<FormSingleSelector>(R.id.select_order_date).text)
                info.serviceNameType = AppUtils.toStringFormatWrap(activity, activity.invoiceType)
                if (activity.invoiceType == 0) {
                    info.serviceNameOther = AppUtils.formatString(activity, activity.findViewById<FormInputView>(R.id.input_other_name).text)
                }
                if (activity.projectAddress.isNotEmpty()) {
                    // projectAddress is read as comma-separated parts in the order province, city,
                    // area, detail.
                    val area = activity.projectAddress.split(",")
                    info.projectProvince = area[0]
                    info.projectCity = area[1]
                    info.projectArea = area[2]
                    info.projectDetail = area[3]
                }

                info.projectRemark = AppUtils.toStringFormatWrap(activity, activity.findViewById<EditText>(R.id.et_order_expire).text)
                info.linkMans = contractItems

                val json = info.toJson()
                // Submission happens only from pass, so nothing is sent while any check fails.
                submitOrderBaseInfo(json)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun doContractHandler() {
        val activity = getView() as ConfirmFormActivity
        // The row is inflated without a parent and is attached to the layout only at the end,
        // after its listeners are set.
        val itemView = View.inflate(activity, R.layout.item_project_contract, null)
        val childCount = activity.findViewById<LinearLayout>(R.id.ll_project_contract).childCount
        // The new row is numbered from the layout's current child count, so with two rows present
        // it is labelled three.
        val itemTag = AppUtils.digitToChinese(activity, childCount + 1)
        itemView.findViewById<TextView>(R.id.tv_item_tag).text = "项目联系人" + itemTag
        // The delete icon keeps a reference to its own row in its tag, and the click handler reads
        // the tag to know which row to remove.
        itemView.findViewById<ImageView>(R.id.iv_delete_contract).tag = itemView
        itemView.findViewById<ImageView>(R.id.iv_delete_contract).clickWithLimit {
            val tmp = itemView.findViewById<ImageView>(R.id.iv_delete_contract).tag as View
            activity.findViewById<LinearLayout>(R.id.ll_project_contract).removeView(tmp)
            activity.contractItems.remove(tmp)
            // After a removal the remaining rows are renumbered from one, so deleting the second
            // of three makes the old third row show two.
            activity.contractItems.forEachIndexed { index, itemView ->
                itemView.findViewById<TextView>(R.id.tv_item_tag).text = "项目联系人" + AppUtils.digitToChinese(activity, index + 1)
            }
        }
        itemView.findViewById<FormSingleSelector>(R.id.select_contact_position).setListener(object : FormSingleSelector.OnDetailClickListener {
            override fun onClick() {
                val itemsList = arrayListOf(
                        "甲方商务联系人" to "1",
                        "业主现场联系人" to "2",
                        "甲方技术联系人" to "3"
                )
                // The selector's current tag preselects the previous choice, with -1 passed as the
                // fallback when nothing has been picked yet.
                val selectPostion = AppUtils.toSafeInt(activity, AppUtils.toStringFormatWrap(activity, itemView.findViewById<FormSingleSelector>(R.id.select_contact_position).tag), -1)
                val listBottomSheetBuilder2 = ListBottomSheetBuilder2(activity.getActivity(), itemsList, listener = object : ListBottomSheetBuilder2.OnItemClickListener{
                    override fun onClick(dialog: QMUIBottomSheet?, itemView0: View?, position: Int, tag: String?) {
                        // Position goes into the tag for the payload, and the option's tag string,
                        // from the second member of each pair, is set as the visible text.
                        itemView.findViewById<FormSingleSelector>(R.id.select_contact_position).tag = position
                        itemView.findViewById<FormSingleSelector>(R.id.select_contact_position).text = tag
                    }
                }, selectedIndex = selectPostion)
                listBottomSheetBuilder2.build().show()
            }
        })
        // The row goes into contractItems and then into the layout, keeping the two collections in
        // the same order for numbering and submission.
        activity.contractItems.add(itemView)
        activity.findViewById<LinearLayout>(R.id.ll_project_contract).addView(itemView)
    }

    override fun submitOrderBaseInfo(baseInfoJson: String) {
        // The wait dialog is shown before the request and hidden in the fourth block passed to
        // launchRequest.
        getView()?.showWaitDialog(false)
        // The JSON string is sent as the raw body with a JSON UTF-8 media type.
        val requestBody = RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), baseInfoJson)
        launchRequest(
                {
                    ApiServiceFactory.apiService().submitBaseInfo(requestBody).await()
                },
                {
                    // The view is reached through a safe call each time, so no callback runs
                    // against a view that getView no longer returns.
                    getView()?.submitSuccess(it)
                },
                {
                    getView()?.showError(it)
                },
                {
                    getView()?.hideWaitDialog()
                }
        )

    }

}
