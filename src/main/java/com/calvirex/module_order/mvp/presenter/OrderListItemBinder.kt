/*
 * Fills one order-list row for OrderListFragment and wires its clicks. bind reads the item at the
 * given position from the fragment's list, then picks the header label, the fields to fill and the
 * status text by checking fragment.selectedStatus against AppConfig's contract, approval and
 * payment code sets. Status text, project info and the three action buttons are handed to
 * OrderListPresenter. All four bottom buttons are hidden first and only the presenter can show
 * them again, and the bottom bar is shown only if at least one ends up visible. A row click opens
 * a page chosen by selectedStatus, with ids passed in a Bundle.
 */
package com.calvirex.module_order.mvp.presenter

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.config2.AppConfig
import app.storage.DebouncedClickListener
import app.storage.RecyclerHelper.ItemBinder
import app.util.AppUtils
import app.util.onDebouncedClick as setDebouncedClick

import com.calvirex.module_base.bean.OrderListBean
import com.calvirex.module_base.bean.OrderStatusEnum
import com.calvirex.module_base.bean.PurchaseListBean
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.fragment.OrderListFragment
import com.calvirex.module_order.ui.list.OrderInfoActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * The fragment supplies the list, the selected status and the view helpers used throughout; the
 * presenter sets the status text, the project info and each button's state, and it is only called
 * from bind.
 */
class OrderListItemBinder(
    val fragment: OrderListFragment,
    private val presenter: OrderListPresenter
) : ItemBinder {
    /**
     * Rows are reused, so every view touched here is written or reset on every call. This is why
     * the service tags are cleared and the buttons hidden before anything is shown.
     */
    override fun bind(holder: EasyRVHolder, position: Int) {

        // The entry at position must be an OrderListBean, or this cast throws ClassCastException.
        val item = fragment.mList[position] as OrderListBean
        val itemView = holder.itemView

        itemView.findViewById<TextView>(R.id.tv_order_status).also { orderStatusTv ->
            if (AppConfig.contractStatusCodes.contains(fragment.selectedStatus)) {
                presenter.showProjectStatus(
                    orderStatusTv,
                    fragment.requireBaseActivity(),
                    item.projectStatus
                )
            } else {
                presenter.showOrderStatus(
                    item,
                    orderStatusTv,
                    fragment.requireBaseActivity(),
                    item.orderStatus
                )
            }
            // The click action gets the row view, this binder, the item and its position.
            orderStatusTv.setDebouncedClick(action = OrderItemClick(itemView, this, item, position))
        }

        // The approval check wins over the contract check, so a code in both sets takes this
        // branch. This branch writes only the project-number header and hands the rest to
        // initProjectInfo. Customer, address, service tags and time are not written here.
        if (AppConfig.approvalStatusCodes.contains(fragment.selectedStatus)) {
            itemView.findViewById<TextView>(R.id.tv_order_no).apply {
                text = StringBuilder("项目编号：").append(fragment.toStringFormat(item.projectSn, "-"))
                    .toString()
            }
            presenter.initProjectInfo(itemView, item, fragment.requireBaseActivity())
        } else {
            // Contract lists show the project number. Every other list outside approval shows the
            // order number. Both pass "-" to toStringFormat along with the value.
            if (AppConfig.contractStatusCodes.contains(fragment.selectedStatus)) {
                itemView.findViewById<TextView>(R.id.tv_order_no).apply {
                    text = StringBuilder("项目编号：").append(fragment.toStringFormat(item.projectSn, "-"))
                        .toString()
                }
            } else {
                itemView.findViewById<TextView>(R.id.tv_order_no).apply {
                    text = StringBuilder("订单编号：").append(fragment.toStringFormat(item.orderSn, "-"))
                        .toString()
                }
            }

            itemView.findViewById<TextView>(R.id.tv_customer_name).apply {
                // The name line and the company line both branch on customerType, here compared as
                // the string "2" after toStringFormatWrap and below as the Int 2. For type 2, this
                // line gets linkManName and the next line gets customerName. For any other type,
                // this line gets customerName and the next gets "个人客户".
                text = if (AppUtils.toStringFormatWrap(
                        fragment,
                        item.customerType
                    ) == "2"
                ) {
                    fragment.toStringFormat(item.linkManName, "-")
                } else {
                    fragment.toStringFormat(item.customerName, "-")
                }
                //客户名称
            }
            itemView.findViewById<TextView>(R.id.tv_customer_company).apply {
                if (item.customerType == 2)
                    text = "${item.customerName}"
                else
                    text = "个人客户"
            }

            itemView.findViewById<TextView>(R.id.tv_order_address).apply {
                // Province goes through toStringFormat with "-", while city, area and detail go
                // through formatString. The four parts are joined with no separator, and
                // removeWhitespace is applied to the joined string.
                text = AppUtils.removeWhitespace(
                    fragment,
                    "${
                        fragment.toStringFormat(
                            item.projectProvince,
                            "-"
                        )
                    }${
                        AppUtils.formatString(fragment, item.projectCity)
                    }${
                        AppUtils.formatString(fragment, item.projectArea)
                    }${
                        AppUtils.formatString(fragment, item.projectDetail)
                    }"
                )    //地址
            }


            itemView.findViewById<LinearLayout>(R.id.ll_order_service).apply {
                // Without this, the tags of a recycled row would pile up with each bind.
                removeAllViews()
                val maxLength = 3
                // A null modularNames leaves the tag row empty. Otherwise the value is split on
                // commas with no trimming.
                val serviceList = item.modularNames?.split(",") //服务标签
                if (serviceList != null) {
                    val service = ArrayList<String>()
                    var idx = 0
                    // Only the first three entries are copied, although idx keeps counting past
                    // them. So at most three tag views are inflated.
                    for (s in serviceList) {
                        if (idx < maxLength)
                            service.add(s)
                        idx++
                    }
                    service.forEachIndexed { index, text ->
                        View.inflate(fragment.requireBaseActivity(), R.layout.order_service_text, null)
                            .apply {
                                this as TextView
                                // The third tag becomes "..." when more than three entries exist.
                                // For example, "A,B,C,D" shows A, B, "...", while "A,B,C" shows A,
                                // B, C. Every tag that isn't replaced goes through showMaxLength
                                // with limit 4 and "..." as the suffix.
                                if (index == 2 && serviceList.size > 3) {
                                    this.text = "..."
                                } else {
                                    this.text =
                                        fragment.showMaxLength(text, 4, "...")
                                }
                            }.run {
                                // this@apply is the ll_order_service layout itself.
                                // View.findViewById returns the view when its own id matches, so
                                // each tag is added to that same layout.
                                this@apply.findViewById<LinearLayout>(R.id.ll_order_service).addView(this)
                            }


                    }
                }

            }
            // submitTime is passed through formatString, then formatDate with pattern "yyyy-MM-dd
            // HH:mm" and "-" as the last argument.
            itemView.findViewById<TextView>(R.id.tv_order_time)
                .apply {
                    text =
                        AppUtils.formatDate(
                            fragment,
                            AppUtils.formatString(fragment, item.submitTime),
                            "yyyy-MM-dd HH:mm",
                            "-"
                        )
                }
        }

        //查看剩余全部按钮
        itemView.findViewById<QMUIRoundButton>(R.id.tv_show_more).apply {
            // Each of the four buttons is reset to the default typeface and hidden, so nothing
            // from a recycled row stays visible. Only the presenter calls below can show a button
            // again.
            typeface = Typeface.DEFAULT
            fragment.makeViewGone(this)
        }
        //左侧按钮
        itemView.findViewById<QMUIRoundButton>(R.id.btn_left).apply {
            typeface = Typeface.DEFAULT
            fragment.makeViewGone(this)
        }
        //中间按钮
        itemView.findViewById<QMUIRoundButton>(R.id.btn_middle).apply {
            typeface = Typeface.DEFAULT
            fragment.makeViewGone(this)
        }
        //右侧按钮
        itemView.findViewById<QMUIRoundButton>(R.id.btn_right).apply {
            typeface = Typeface.DEFAULT
            fragment.makeViewGone(this)
        }
        // 项目管理状态
        if (fragment.selectedStatus in 98..105
            && OrderStatusEnum.projectManage(AppUtils.toIntFormatWrap(fragment, item.orderStatus))
        ) {
            // Only 98..101 get buttons here: an unfinished order gets its in-progress actions
            // (with "更多" beyond four), any other order the right button. For 102..105 no button
            // is re-shown, so the bottom bar ends up hidden.
            when (fragment.selectedStatus) {
                in 98..101 -> if (item.orderStatus == OrderStatusEnum.UN_FINISHED.code) {
                    // initUnFinishedHandler gets the whole row view rather than a single button,
                    // so it can reach any of the buttons itself.
                    presenter.initUnFinishedHandler(item, itemView, fragment.requireBaseActivity())
                } else {
                    presenter.initRightButton(
                        itemView.findViewById(R.id.btn_right),
                        fragment.selectedStatus,
                        item,
                        fragment.requireBaseActivity()
                    )
                }
            }
        } else {
            // This branch runs when selectedStatus is outside 98..105, or when projectManage
            // rejects the parsed orderStatus. All three initializers run in left, middle, right
            // order, and only the middle one receives the row position.
            presenter.initLeftButton(
                fragment.selectedStatus,
                itemView.findViewById(R.id.btn_left),
                item,
                fragment.requireBaseActivity()
            )    //左侧按钮
            presenter.initMiddleButton(
                fragment.selectedStatus,
                itemView.findViewById(R.id.btn_middle),
                item,
                position,
                fragment.requireBaseActivity()
            )    //中间按钮
            presenter.initRightButton(
                itemView.findViewById(R.id.btn_right),
                fragment.selectedStatus,
                item,
                fragment.requireBaseActivity()
            )      //右侧按钮
        }
        //按钮都不可见时隐藏底部按钮栏
        if (!(fragment.isViewVisible(itemView.findViewById<QMUIRoundButton>(R.id.tv_show_more)) ||
                    fragment.isViewVisible(itemView.findViewById<QMUIRoundButton>(R.id.btn_left)) ||
                    fragment.isViewVisible(itemView.findViewById<QMUIRoundButton>(R.id.btn_middle)) ||
                    fragment.isViewVisible(itemView.findViewById<QMUIRoundButton>(R.id.btn_right)))
        ) {
            // Visibility is read only after every presenter call, so this check must stay after
            // them. For example, if only btn_right was shown, rl_bottom_btn becomes visible; if
            // none were, it is gone.
            fragment.makeViewGone(itemView.findViewById<RelativeLayout>(R.id.rl_bottom_btn))
        } else {
            fragment.makeViewVisible(itemView.findViewById<RelativeLayout>(R.id.rl_bottom_btn))
        }


        // The whole row routes through a DebouncedClickListener built with 200. The check below
        // returns early, so a code in the contract set but in neither the approval nor the payment
        // set never reaches the when.
        itemView.setOnClickListener(DebouncedClickListener(200, {
            if (AppConfig.contractStatusCodes.contains(fragment.selectedStatus) &&
                !AppConfig.approvalStatusCodes.contains(fragment.selectedStatus) &&
                !AppConfig.paymentStatusCodes.contains(fragment.selectedStatus)
            ) {
                // Contract-only lists open /order_detail with EXTRA_DATA_TYPE 1, page_type 8, and
                // both the order id and the project id.
                val bundle = Bundle()
                bundle.putInt("EXTRA_DATA_TYPE", 1)
                bundle.putInt("page_type", 8)
                bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(fragment, item.orderId))
                bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(fragment, item.projectId))
                fragment.requireBaseActivity().startUriWithParams(
                    fragment.requireBaseActivity(),
                    "/order_detail",
                    bundle
                )
                return@DebouncedClickListener
            }
            // 按列表类型跳转对应页面
            when (fragment.selectedStatus) {
                // Codes 35 and 36 open the same /order_detail route but pass only the order id,
                // with no data type or page type.
                35, 36 -> {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(fragment, item.orderId))
                    fragment.requireBaseActivity()
                        .startUriWithParams(
                            fragment.requireBaseActivity(),
                            "/order_detail",
                            bundle
                        )
                }
                // Code 217 opens /paymethod_approval with EXTRA_DATA_TYPE 1 and the order id.
                217 -> {
                    val bundle = Bundle()
                    bundle.putInt("EXTRA_DATA_TYPE", 1)
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(fragment, item.orderId))
                    fragment.requireBaseActivity()
                        .startUriWithParams(
                            fragment.requireBaseActivity(),
                            "/paymethod_approval",
                            bundle
                        )
                }
                335 -> {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(fragment, item.orderId))
                    bundle.putInt("EXTRA_DATA_TYPE", 2)
                    bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(fragment, item.projectId))
                    // The PurchaseListBean sent to /purchase_apply_detail is a new instance
                    // carrying only purchaseType and purchaseId copied from the item.
                    bundle.putSerializable("EXTRA_PURCHASE_LIST_BEAN", PurchaseListBean().apply {
                        purchaseType = item.purchaseType
                        purchaseId = item.purchaseId
                    })
                    fragment.requireBaseActivity()
                        .startUriWithParams(
                            fragment.requireBaseActivity(),
                            "/purchase_apply_detail",
                            bundle
                        )
                }
                336 -> {
                    val bundle = Bundle()
                    // surveyRecordId is put into the bundle as is, unlike the project id, which
                    // goes through formatString first.
                    bundle.putString("EXTRA_SURVEY_ID", item.surveyRecordId)
                    bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(fragment, item.projectId))
                    fragment.requireBaseActivity()
                        .startUriWithParams(
                            fragment.requireBaseActivity(),
                            "JUMP_SURVEY_DETAIL",
                            bundle
                        )
                }
                // Codes 102 to 104 open /project_manage and also send the order type as a string
                // made by toStringFormatWrap.
                102, 103, 104 -> {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(fragment, item.orderId))
                    bundle.putString(
                        "EXTRA_PROJECT_ID",
                        AppUtils.formatString(fragment, item.projectId)
                    )
                    bundle.putString(
                        "EXTRA_ORDER_TYPE",
                        AppUtils.toStringFormatWrap(fragment, item.orderType)
                    )
                    fragment.requireBaseActivity().startUriWithParams(
                        fragment.requireBaseActivity(),
                        "/project_manage",
                        bundle
                    )
                }
                220 -> {
                    val bundle = Bundle()
                    // Codes 220 and 222 both open /project_approval with page_type set to the code
                    // itself. 220 sends orderAddItemsId as extra_data_id, while 222 sends the
                    // order id there.
                    bundle.putInt("page_type", fragment.selectedStatus)
                    bundle.putString("extra_data_id", AppUtils.formatString(fragment, item.orderAddItemsId))
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(fragment, item.orderId))
                    bundle.putString(
                        "EXTRA_PROJECT_ID",
                        AppUtils.formatString(fragment, item.projectId)
                    )
                    fragment.requireBaseActivity()
                        .startUriWithParams(
                            fragment.requireBaseActivity(),
                            "/project_approval",
                            bundle
                        )
                }
                221 -> {
                    val bundle = Bundle()
                    // Code 221 opens /mile_post with page_type 2 and the order id in both
                    // extra_data_id and EXTRA_ORDER_ID.
                    bundle.putInt("page_type", 2)
                    bundle.putString("extra_data_id", AppUtils.formatString(fragment, item.orderId))
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(fragment, item.orderId))
                    bundle.putString("EXTRA_PROJECT_ID", AppUtils.formatString(fragment, item.projectId))
                    fragment.requireBaseActivity()
                        .startUriWithParams(
                            fragment.requireBaseActivity(),
                            "/mile_post",
                            bundle
                        )
                }
                222 -> {
                    val bundle = Bundle()
                    bundle.putInt("page_type", fragment.selectedStatus)
                    bundle.putString("extra_data_id", AppUtils.formatString(fragment, item.orderId))
                    bundle.putString("EXTRA_ORDER_ID", AppUtils.formatString(fragment, item.orderId))
                    bundle.putString(
                        "EXTRA_PROJECT_ID",
                        AppUtils.formatString(fragment, item.projectId)
                    )
                    fragment.requireBaseActivity()
                        .startUriWithParams(
                            fragment.requireBaseActivity(),
                            "/project_approval",
                            bundle
                        )
                }
                else -> {
                    // Any code not matched above falls here. An order in the unsubmitted state
                    // only gets a toast and no page opens.
                    if (item.orderStatus == OrderStatusEnum.UNSUBMIT.code) {//待提交
                        AppUtils.showToastDefault(fragment, "请先提交订单")
                    } else {
                        item.orderStatus?.let {
                            // OrderInfoActivity is started with 0, the formatted order id and the
                            // non-null status. A null orderStatus shows a toast instead.
                            OrderInfoActivity.starter.start(
                                fragment.requireBaseActivity(), 0,
                                AppUtils.formatString(fragment, item.orderId), it
                            )
                        } ?: run {
                            AppUtils.showToastDefault(fragment, "订单状态不可为空")
                        }
                    }
                }
            }
        }))
    }
}
