/*
 * A click handler for an order on the search screen that picks a detail screen from the activity's
 * orderTypeCode. Contract codes that are not also approval codes go to /order_detail with the
 * project id. Other codes are matched one by one in a when block, and each branch builds its own
 * bundle for a route. Codes that match no branch fall back to OrderInfoActivity, chosen by the
 * order's status.
 */
package com.calvirex.module_order.mvp.presenter

import android.os.Bundle
import android.view.View
import app.config2.AppConfig
import app.util.AppUtils
import com.calvirex.module_base.bean.OrderListBean
import com.calvirex.module_base.bean.OrderStatusEnum
import com.calvirex.module_base.bean.PurchaseListBean
import com.calvirex.module_order.ui.list.OrderInfoActivity
import com.calvirex.module_order.ui.list.OrderSearchActivity

/**
 * 列表item点击事件
 */
internal class OrderSearchOrderClick(
        private val activity: OrderSearchActivity,
        private val orderListBean: OrderListBean) : (View)->Unit {
    override fun invoke(p1: View) {
        // Both checks are needed: a code in both the contract and approval sets skips this branch
        // and is handled by the when below. Such a code here gets data type 1 and page_type 8.
        if (AppConfig.contractStatusCodes.contains(activity.orderTypeCode)
                && !AppConfig.approvalStatusCodes.contains(activity.orderTypeCode)) {
            val bundle = Bundle()
            bundle.putInt("EXTRA_DATA_TYPE", 1)
            bundle.putInt("page_type", 8)
            bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(activity, orderListBean.orderId))
            bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(activity, orderListBean.projectId))
            activity.getActivity().startUriWithParams(activity.getActivity(), "/order_detail", bundle)
        } else {
            // Each branch fills a fresh Bundle and hands it to startUriWithParams; codes that
            // match no branch drop to else.
            when(activity.orderTypeCode) {
                -1 -> {
                }
                // Opens /paymethod_approval with data type 1 and the order id only.
                217 -> {
                    val bundle = Bundle()
                    bundle.putInt("EXTRA_DATA_TYPE", 1)
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(activity, orderListBean.orderId))
                    activity.getActivity().startUriWithParams(activity.getActivity(), "/paymethod_approval", bundle)
                }
                // Codes 35 and 36 share /order_detail with just the order id, without the data
                // type or page_type that the contract branch sets.
                35, 36 -> {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(activity, orderListBean.orderId))
                    activity.getActivity().startUriWithParams(activity.getActivity(), "/order_detail", bundle)
                }
                // 采购申请单
                335 -> {
                    val bundle = Bundle()
                    bundle.putInt("EXTRA_DATA_TYPE", 2)
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(activity, orderListBean.orderId))
                    bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(activity, orderListBean.projectId))
                    // Only purchaseId and purchaseType are copied into a new PurchaseListBean,
                    // which is passed as a Serializable extra.
                    val bean = PurchaseListBean().apply {
                        purchaseId = orderListBean.purchaseId
                        purchaseType = orderListBean.purchaseType
                    }
                    bundle.putSerializable("EXTRA_PURCHASE_LIST_BEAN", bean)
                    activity.getActivity().startUriWithParams(activity.getActivity(), "/purchase_apply_detail", bundle)
                }
                336 -> {
                    val bundle = Bundle()
                    // The survey record id is put as it is, without formatString, unlike the
                    // project id below.
                    bundle.putString("EXTRA_SURVEY_ID", orderListBean.surveyRecordId)
                    bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(activity, orderListBean.projectId))
                    activity.getActivity().startUriWithParams(activity.getActivity(), "JUMP_SURVEY_DETAIL", bundle)
                }
                102, 103, 104 -> {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(activity, orderListBean.orderId))
                    bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(activity, orderListBean.projectId))
                    // The order type goes through toStringFormatWrap rather than formatString, and
                    // page_type 8 matches the contract branch.
                    bundle.putString("EXTRA_ORDER_TYPE", AppUtils.toStringFormatWrap(activity, orderListBean.orderType))
                    bundle.putInt("page_type", 8)
                    activity.getActivity().startUriWithParams(activity.getActivity(), "/project_manage", bundle)
                }
                220 -> {
                    val bundle = Bundle()
                    // page_type carries the code itself, so it is 220 here, and extra_data_id is
                    // the add-items id rather than the order id.
                    bundle.putInt("page_type", activity.orderTypeCode)
                    bundle.putString("extra_data_id", AppUtils.formatString(activity, orderListBean.orderAddItemsId))
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(activity, orderListBean.orderId))
                    activity.getActivity().startUriWithParams(activity.getActivity(), "/project_approval", bundle)
                }
                221 -> {
                    val bundle = Bundle()
                    // Unlike 220 and 222, page_type is fixed at 2, and the order id fills both
                    // extra_data_id and EXTRA_ORDER_ID.
                    bundle.putInt("page_type", 2)
                    bundle.putString("extra_data_id", AppUtils.formatString(activity, orderListBean.orderId))
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(activity, orderListBean.orderId))
                    bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(activity, orderListBean.projectId))
                    activity.getActivity().startUriWithParams(activity.getActivity(), "/mile_post", bundle)
                }
                222 -> {
                    val bundle = Bundle()
                    // Same route as 220, but page_type is 222 and extra_data_id holds the order
                    // id.
                    bundle.putInt("page_type", activity.orderTypeCode)
                    bundle.putString("extra_data_id", AppUtils.formatString(activity, orderListBean.orderId))
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(activity, orderListBean.orderId))
                    activity.getActivity().startUriWithParams(activity.getActivity(), "/project_approval", bundle)
                }
                // 根据状态查看订单详情
                else -> {
                    when (orderListBean.orderStatus) {
                        OrderStatusEnum.UNSUBMIT.code -> {
                            AppUtils.showToastDefault(activity, "请先提交订单")
                            // An unsubmitted order shows a toast and returns without opening any
                            // screen.
                            return
                        }
                        else -> {
                            // also runs only for a non-null status and starts OrderInfoActivity
                            // with 0, the order id and that status. A null status skips the start
                            // and shows a toast instead.
                            orderListBean.orderStatus?.also {
                                OrderInfoActivity.starter.start(activity.getActivity(), 0,
                                        AppUtils.formatString(activity, orderListBean.orderId), it)
                            }?: AppUtils.showToastDefault(activity, "订单状态不可为空")
                        }
                    }
                }
            }
        }
    }
}
