/*
 * Loads a template's module detail for the current order and submits the user's filled-in template
 * back to the server. Before submitting, it reads each sticky section's custom-demand fields from
 * the activity's adapter and stores the non-empty texts on both the section header and the
 * matching service-list entry. It then builds a ModelDetailInfoBean and posts it as JSON. Both
 * requests open a wait dialog first and close it in their last callback, sending results or error
 * messages to the view.
 */
package com.calvirex.module_order.mvp.presenter

import android.widget.EditText
import app.model.ItemTriple
import app.model.StateItem
import app.network.ApiServiceFactory
import app.order.support.Constants
import com.qmuiteam.qmui.widget.section.QMUISection
import com.calvirex.module_base.bean.ModelDetailInfoBean
import com.calvirex.module_base.helper.InputCheckUtil
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderStandardContract
import com.calvirex.module_order.ui.place.OrderStandardActivity
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class OrderStandardPresenter : OrderStandardContract.Presenter() {


    private fun submitModelDetialInfo(detailJson: String) {
        view?.showWaitDialog()
        // The serialised bean is sent as the raw JSON body, and the last block below closes the
        // dialog opened above.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), detailJson)


        launchRequest({
            ApiServiceFactory.apiService().submitTemplate(body).await()
        }, { success ->
            view?.submitSuccess(success)
        }, { msg ->
            view?.showError(msg)
        }, {
            view?.hideWaitDialog()
        })
    }


    override fun checkUserInput() {

        // A null view, or any view that is not an OrderStandardActivity, makes this cast throw.
        val activity = view as OrderStandardActivity
        val sectionAdapter = activity.sectionAdapter
        if (sectionAdapter != null) {
            // Custom demands are copied into the service list before the bean is built, so the
            // submitted modulars carry what was typed in each section.
            getCustomizeInfos(sectionAdapter, activity.activity as OrderStandardActivity)
        }

        val result = object : InputCheckUtil.CheckCallback {
            override fun pass() {

                val bean = ModelDetailInfoBean().apply {
                    // Uses the same shared Constants.orderId that requestModelDetail sends,
                    // formatted through the activity's extension.
                    orderId = with(activity) { Constants.orderId.formatString() }
                    orderTemplateId = activity.modelId
                    modulars = activity.requireServiceList()
                }
                val detailJson = bean.toJson()
                submitModelDetialInfo(detailJson)

            }

            override fun err(
                errCount: Int,
                firstErrMsg: String,
                emptyCount: Int,
                firstEmptyMsg: String
            ) {
                // Only empty fields lead to a toast and a redraw; a non-zero errCount on its own
                // produces no feedback here.
                if (emptyCount > 0) {
                    with(activity) { firstEmptyMsg.showToast() }
                    activity.sectionAdapter?.notifyDataSetChanged()
                }

            }
        }
        // No input checks are run here, so the result passes directly
        result.pass()

    }

    // Collects the non-empty custom demands of every section into its header and module info
    fun getCustomizeInfos(
        qmuiStickySectionAdapter: QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder>,
        orderStandardActivity: OrderStandardActivity
    ) {
        (0 until qmuiStickySectionAdapter.sectionCount).forEach { index ->
            val arrayList = arrayListOf<String>()
            val stateItem = qmuiStickySectionAdapter.getSectionDirectly(index)?.header
            // Each section gets a fresh list, so a section with no typed text ends up with empty
            // tags. For example, fields "a", "" and "b" give the tags [a, b].
            stateItem?.views?.forEachIndexed { _, view ->
                val editText = view.findViewById<EditText>(R.id.et_custome_demand)
                val editTextStr = with(orderStandardActivity) { editText.text.toStringFormatWrap() }
                if (editTextStr.isNotEmpty())
                    arrayList.add(editTextStr)
            }
            // This assumes items holds one entry per section, in the adapter's section order.
            val listItem = orderStandardActivity.items[index] as QMUISection<StateItem, ItemTriple>
            listItem.header.tags = arrayList
            val moduleInfoBean =
                orderStandardActivity.requireServiceList()[with(orderStandardActivity) { stateItem?.name.safeInt() }]
            moduleInfoBean.customizeInfoList = arrayList
        }
    }


    override fun requestModelDetail(modelId: String) {

        view?.showWaitDialog()
        // Fetches the detail for this template and the current order, then passes it to
        // view.getModelDetail.
        launchRequest({
            ApiServiceFactory.apiService().getModelDetail(modelId, Constants.orderId).await()
        }, { success ->
            view?.getModelDetail(success)
        }, { msg ->
            view?.showError(msg)
        }, {
            view?.hideWaitDialog()
        })
    }

}
