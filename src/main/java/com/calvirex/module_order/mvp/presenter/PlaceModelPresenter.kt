/*
 * Drives the template ordering screen. It loads the order templates for an order type and passes
 * them to the view. It shows a bottom sheet of the activity's chosen items, where the user can
 * delete one item or clear all of them. It then submits the chosen template ids as a string map.
 * Both requests show the wait dialog first, and the fourth lambda given to launchRequest hides it
 * again.
 */
package com.calvirex.module_order.mvp.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils.formatString
import app.util.AppUtils.toStringFormatWrap
import app.network.ApiServiceFactory
import app.storage.RecyclerHelper
import app.order.support.Constants
import order.sheet.ContentBottomSheetBuilder
import app.util.click
import app.util.dp2px
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.PlaceModelContract
import com.calvirex.module_order.ui.place.PlaceModelActivity

/**
 * 下单模块
 */
class PlaceModelPresenter : PlaceModelContract.Presenter() {

    /**
     * Passes the loaded list to the view's getModelList.
     */
    override fun requestModelList(orderType: Int) {
        getView()?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().listOrderTemplates(orderType).await()
        }, {
            getView()?.getModelList(it)
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })

    }

    fun showChosedModel() {
        (getView() as PlaceModelActivity).run {
            val contentView = View.inflate(this.getActivity(), R.layout.dialog_model_selected, null)
            val builder = ContentBottomSheetBuilder(this.getActivity(), contentView)
            builder.setRadius(dp2px(17))
            val bottomBuilder = builder.build()
            bottomBuilder.setCanceledOnTouchOutside(true)

            contentView.findViewById<TextView>(R.id.tv_clear_model).click {
                // Edits the activity's own list, so the sheet adapter and the standards list are
                // both refreshed after the change.
                this@run.getChosenItems().clear()
                contentView.findViewById<RecyclerView>(R.id.rv_chose_list).adapter?.notifyDataSetChanged()
                bottomBuilder.dismiss()
                this@run.updateChosenCount()
                // 更新列表中点击的数量状态
                this@run.findViewById<RecyclerView>(R.id.rv_standards_list).adapter?.notifyDataSetChanged()
            }

            RecyclerHelper(contentView.findViewById<RecyclerView>(R.id.rv_chose_list)).setUp(
                this@run.getChosenItems(),
                RecyclerHelper.BindCallback { holder, pos ->
                    val itemView = holder.itemView
                    // Each chosen item is a pair, and the name shown comes from the template held
                    // in its second part.
                    itemView.findViewById<TextView>(R.id.tv_model_name).text =
                        this@run.formatString(this@run.getChosenItems()[pos].second.templateName)

                    itemView.findViewById<ImageView>(R.id.iv_model_delete).click {
                        // Removes the first element that equals the item at pos.
                        this@run.getChosenItems()
                            .remove(this@run.getChosenItems()[pos])
                        contentView.findViewById<RecyclerView>(R.id.rv_chose_list).adapter?.notifyDataSetChanged()
                        // The sheet closes once the last item is removed, so an empty sheet is not
                        // left open.
                        if (this@run.getChosenItems().isEmpty()) {
                            bottomBuilder.dismiss()
                        }
                        this@run.updateChosenCount()
                        // 更新列表中点击的数量状态
                        this@run.findViewById<RecyclerView>(R.id.rv_standards_list).adapter?.notifyDataSetChanged()
                    }
                },
                RecyclerHelper.MultiCellCallback { 0 },
                R.layout.item_model_chose
            )

            bottomBuilder.show()
        }
    }

    override fun submitModelList(
        customerId: String,
        orderType: Int,
        templateIds: String,
        linkManId: String
    ) {
        getView()?.showWaitDialog()
        launchRequest({
            val maps = hashMapOf<String, String>()
            // The order id comes from the shared Constants value, not from a parameter.
            maps["orderId"] = this@PlaceModelPresenter.formatString(Constants.orderId)
            maps["orderType"] = this@PlaceModelPresenter.toStringFormatWrap(orderType)

            maps["customerId"] = customerId
            maps["templateIds"] = templateIds

            // An empty linkManId leaves the customerLinkMan key out of the map instead of sending
            // an empty value.
            if (linkManId.isNotEmpty()) {
                maps["customerLinkMan"] = linkManId
            }

            ApiServiceFactory.apiService().submitOrderTemplate(maps).await()
        }, {
            getView()?.submitSuccess(it)
        }, {
            getView()?.showError(it)
        }, {
            getView()?.hideWaitDialog()
        })
    }

}
