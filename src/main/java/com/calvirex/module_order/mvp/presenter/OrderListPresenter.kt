/*
 * Drives the order list screen (OrderListFragment) and the order search screen
 * (OrderSearchActivity). It registers and removes event-bus observers, sets up refresh and the
 * RecyclerView, and binds search rows. For each row it decides which of the four row buttons
 * (left, middle, right, tv_show_more) are shown, what they say and where a click goes, based on
 * the tab code, the order status and the user's permissions. Network calls go through
 * launchRequest and report back to the view. Constants.orderId is shared state: it is set before
 * opening the model-list or send-order pages and cleared at the start of requestOrderList. Most
 * methods cast getView() to one concrete screen, so each must be called only while that screen is
 * the attached view.
 */
package com.calvirex.module_order.mvp.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheStore as LoginCache
import app.cache.PermissionUtils
import app.dialog.DialogHelper
import app.storage.RecyclerHelper
import app.config2.AppConfig
import app.order.support.Constants
import app.util.AppUtils.formatString
import app.util.AppUtils.removeWhitespace
import app.util.AppUtils.toIntFormatWrap
import app.util.AppUtils.toSafeIntWrap
import app.util.AppUtils.toStringFormatWrap
import app.util.click as clicks
import app.util.dp2px
import app.util.dp2px as dpToPx
import app.storage.DebouncedClickListener as ThrottleClickListener
import app.widget.common.layer.popup.PopupMenu
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.BaseActivity
import com.calvirex.module_base.bean.CompetitionStatusEnum
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_base.bean.OrderListBean
import com.calvirex.module_base.bean.OrderStatusEnum
import com.calvirex.module_base.bean.PurchaseListBean
import com.calvirex.module_base.helper.Permissions
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.OrderListContract
import com.calvirex.module_order.mvp.presenter.doEntryIn as requestEntryIn
import com.calvirex.module_order.ui.fragment.OrderListFragment
import com.calvirex.module_order.ui.list.AddArrivalActivity
import com.calvirex.module_order.ui.list.ApplyProgressActivity
import com.calvirex.module_order.ui.list.ApplyRefundActivity
import com.calvirex.module_order.ui.list.OrderInfoActivity
import com.calvirex.module_order.ui.list.OrderSearchActivity
import com.calvirex.module_order.ui.place.ModelChosedListActivity
import com.calvirex.module_order.ui.place.SendOrderActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.color
import app.format.drawable
import app.format.toSDF
import app.format.isViewVisible
import app.format.viewGone
import app.format.viewShow
import app.util.viewGone
import app.util.viewShow

/**
 * Holds no fields of its own. Every value it works with is read from getView(), from the row's
 * OrderListBean, or from the shared Constants.orderId.
 */
class OrderListPresenter : OrderListContract.Presenter() {
    /**
     * 初始化事件监听
     */
    fun initEventListener() {
        // The cast throws ClassCastException if the attached view is not an OrderListFragment, so
        // call this only from the list fragment.
        val mFragment = getView() as OrderListFragment
        // observeForever keeps the observer registered whatever the fragment's lifecycle state is.
        // That is why removeEventObserver must remove each of these again; otherwise the observers
        // keep receiving events after the fragment is gone.
        LiveEventBus.get("ORDER_LIST_TYPE", Int::class.java).observeForever(mFragment.listTypeObserver)
        // This one is bound to the fragment as LifecycleOwner, so LiveEventBus drops it by itself
        // when the fragment is destroyed. It needs no entry in removeEventObserver.
        LiveEventBus.get("APPROVAL_LIST_TYPE", Int::class.java)
            .observe(mFragment) { listType: Int -> mFragment.listTypeObserver.onChanged(listType) }
        // Shares listTypeObserver with ORDER_LIST_TYPE, so a successful order placement is handled
        // exactly like a list-type change.
        LiveEventBus.get("ORDER_PLACE_SUCCESS", Int::class.java).observeForever(mFragment.listTypeObserver)
        LiveEventBus.get("LIST_TOTAL_COUNT", Int::class.java).observeForever(mFragment.totalCountObserver)
        // A filter change goes to refreshObserver, and a failed request goes to errorRetryObserver
        // on the next line.
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).observeForever(mFragment.refreshObserver)
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observeForever(mFragment.errorRetryObserver)
    }

    /**
     * 移除事件监听
     */
    fun removeEventObserver() {
        // Removal matches observers by reference. It works only because listTypeObserver and the
        // others are the same field instances on the same fragment that initEventListener
        // registered.
        val mFragment = getView() as OrderListFragment
        LiveEventBus.get("ORDER_LIST_TYPE", Int::class.java).removeObserver(mFragment.listTypeObserver)
        LiveEventBus.get("ORDER_PLACE_SUCCESS", Int::class.java).removeObserver(mFragment.listTypeObserver)
        LiveEventBus.get("LIST_TOTAL_COUNT", Int::class.java).removeObserver(mFragment.totalCountObserver)
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).removeObserver(mFragment.refreshObserver)
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).removeObserver(mFragment.errorRetryObserver)
    }

    /**
     * 初始化列表布局
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForColorStateLists")
    fun initOrderListLayout() {
        val mFragment: OrderListFragment = getView() as OrderListFragment

        // Pull-to-refresh and load-more both call requestOrderList(true). Both requests therefore
        // send pageSize 10 and whatever getPageNumber() returns when they run.
        mFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // 下拉刷新
            requestOrderList(true)
        }
        mFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // 上拉加载
            requestOrderList(true)
        }

        // A transparent 10dp divider gives only spacing between the cards, with no visible line.
        mFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mFragment.requireBaseActivity())
                .size(mFragment.dpToPx(10))
                .colorResId(R.color.transparent)
                .build()
        )
        // mRVUtils must be assigned before addTypeList, because the binder reads mFragment.mList
        // through it.
        mFragment.mRVUtils = RecyclerHelper(mFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // The view-type lambda ignores the position, so every row on a tab uses the same layout.
        // For example, selected status 100 gives type 0 (item_order_list) and 103 gives type 1
        // (item_project_list).
        mFragment.mRVUtils.addTypeList(
            mFragment.mList,
            OrderListItemBinder(mFragment, this),
            { _: Int -> if (mFragment.getSelectedStatus() < 102) 0 else 1 },
            R.layout.item_order_list, R.layout.item_project_list
        )
    }

    /**
     * 初始化搜索列表布局
     */
    @SuppressLint("SetTextI18n")
    fun initSearchLayout(holder: EasyRVHolder, pos: Int) {
        // The cast requires the attached view to be OrderSearchActivity. Here pos indexes
        // mActivity.results, not the fragment's mList.
        val mActivity = getView() as OrderSearchActivity
        // it is the bound result row. The lambdas below keep this name because the row is captured
        // under it.
        val it = mActivity.results[pos]
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_order_status).apply {
            // Contract-type searches show the project status label, and every other search shows
            // the order status label. Both helpers set color, background and text.
            if (AppConfig.contractStatusCodes.contains(mActivity.orderTypeCode)) {
                showProjectStatus(this@apply, mActivity.getActivity(), it.projectStatus)
            } else {
                showOrderStatus(it, this@apply, mActivity.getActivity(), it.orderStatus)
            }
            // Tapping the status label forwards to the row's own click listener, so it opens the
            // same page as tapping the row.
            clicks { _ ->
                itemView.performClick()
            }
        }
        // Approval-type searches show the project number plus the SpanUtils info block. They skip
        // all the customer, address, service and time fields in the else branch.
        if (AppConfig.approvalStatusCodes.contains(mActivity.orderTypeCode)) {
            itemView.findViewById<TextView>(R.id.tv_order_no).text =
                "项目编号：${mActivity.toStringFormat(it.projectSn, "-")}"
            initProjectInfo(itemView, it, mActivity.getActivity())
        } else {

            // 合同状态隐藏单号，增加项目编号
            if (AppConfig.contractStatusCodes.contains(mActivity.orderTypeCode)) {
                itemView.findViewById<TextView>(R.id.tv_order_no).text =
                    "项目编号：${mActivity.toStringFormat(it.projectSn, "-")}"
            } else {
                itemView.findViewById<TextView>(R.id.tv_order_no).text =
                    "订单编号：${mActivity.toStringFormat(it.orderSn, "-")}"
            }
            // Customer type "2" puts the link man's name on the name line and customerName on the
            // company line. Any other type shows customerName on the name line and the
            // personal-customer label on the company line.
            itemView.findViewById<TextView>(R.id.tv_customer_name).text =
                if (mActivity.toStringFormatWrap(it.customerType) == "2") mActivity.toStringFormat(
                    it.linkManName,
                    "-"
                ) else mActivity.toStringFormat(it.customerName, "-")
            itemView.findViewById<TextView>(R.id.tv_customer_company).text =
                if (it.customerType == 2) it.customerName.toString() else "个人客户"
            // Joins province (with "-" given as its default), city, area and detail with no
            // separators, then strips whitespace from the whole string.
            itemView.findViewById<TextView>(R.id.tv_order_address).text = mActivity.removeWhitespace(
                "${mActivity.toStringFormat(
                    it.projectProvince,
                    "-"
                )}${mActivity.formatString(it.projectCity)}${mActivity.formatString(it.projectArea)}${
                    mActivity.formatString(it.projectDetail)
                }"
            )

            // 循环填入服务名义
            itemView.findViewById<LinearLayout>(R.id.ll_order_service).apply {
                // The holder is recycled, so the chips from the previously bound item must be
                // cleared. Without this, chips would pile up on each rebind.
                removeAllViews()
                // 最多显示3个，末尾展示省略号
                it.modularNames?.run {
                    // At most three chips are built. Example: "A,B,C,D,E" gives array size 5, so
                    // showList is A,B,C, and because size > 3 the third chip becomes "...",
                    // showing A, B, "...". With "A,B,C" all three names appear. A null
                    // modularNames gives a single "-" chip.
                    val array = split(",")
                    val showList = ArrayList<String>()
                    array.forEachIndexed { index, s ->
                        if (index < 3) {
                            showList.add(s)
                        }
                    }
                    showList.forEachIndexed { index, s ->
                        val child = View.inflate(mActivity.getActivity(), R.layout.order_service_text, null)
                                as TextView
                        if (index == 2 && array.size > 3) {
                            child.text = "..."
                        } else {
                            // Each name other than the trailing ellipsis chip is passed through
                            // showMaxLength with 4 and "...".
                            child.text = mActivity.showMaxLength(s, 4, "...")
                        }
                        findViewById<LinearLayout>(R.id.ll_order_service).addView(child)
                    }
                } ?: run {
                    val child = View.inflate(mActivity.getActivity(), R.layout.order_service_text, null)
                            as TextView
                    child.text = "-"
                    findViewById<LinearLayout>(R.id.ll_order_service).addView(child)
                }
            }
            // 处理提交时间
            itemView.findViewById<TextView>(R.id.tv_order_time).text = mActivity.toSDF(
                mActivity.formatString(it.submitTime),
                "yyyy-MM-dd HH:mm",
                "-"
            )
        }
        // 初始化按钮显示 如果是项目管理状态，只保留右侧按钮
        mActivity.viewGone(itemView.findViewById<QMUIRoundButton>(R.id.tv_show_more))
        // All four buttons are hidden first so a recycled row cannot keep buttons from its
        // previous item. The init*Button calls below show only the ones that apply.
        mActivity.viewGone(itemView.findViewById<QMUIRoundButton>(R.id.btn_left))
        mActivity.viewGone(itemView.findViewById<QMUIRoundButton>(R.id.btn_middle))
        mActivity.viewGone(itemView.findViewById<QMUIRoundButton>(R.id.btn_right))
        // Project-management rows on tabs 98–105 get at most the right button, and only on tabs
        // 98–101. Example: tab 103 with a project-management status leaves all four buttons
        // hidden, so the bottom bar is hidden below.
        if (mActivity.orderTypeCode in 98..105
            && OrderStatusEnum.projectManage(mActivity.toIntFormatWrap(it.orderStatus))
        ) {
            if (mActivity.orderTypeCode in 98..101) {
                initRightButton(
                    itemView.findViewById<QMUIRoundButton>(R.id.btn_right),
                    mActivity.orderTypeCode,
                    it,
                    mActivity.getActivity()
                )
            }
        } else {
            // For all other rows the three buttons are set independently. tv_show_more stays
            // hidden here because initUnFinishedHandler, the only method in this class that shows
            // it, is not called from this method.
            initLeftButton(
                mActivity.orderTypeCode,
                itemView.findViewById<QMUIRoundButton>(R.id.btn_left), it, mActivity.getActivity()
            )
            initMiddleButton(
                mActivity.orderTypeCode,
                itemView.findViewById<QMUIRoundButton>(R.id.btn_middle),
                it,
                pos,
                mActivity.getActivity()
            )
            initRightButton(
                itemView.findViewById<QMUIRoundButton>(R.id.btn_right), mActivity.orderTypeCode,
                it,
                mActivity.getActivity()
            )
        }
        //  如果有任何一个按钮显示，操作框都应该显示
        if (mActivity.isViewVisible(itemView.findViewById<QMUIRoundButton>(R.id.tv_show_more))
            || mActivity.isViewVisible(itemView.findViewById<QMUIRoundButton>(R.id.btn_left))
            || mActivity.isViewVisible(itemView.findViewById<QMUIRoundButton>(R.id.btn_middle))
            || mActivity.isViewVisible(itemView.findViewById<QMUIRoundButton>(R.id.btn_right))
        ) {
            // The bar's visibility follows the buttons' state after all three init calls, so this
            // check must stay after them.
            mActivity.viewShow(itemView.findViewById<RelativeLayout>(R.id.rl_bottom_btn))
        } else {
            mActivity.viewGone(itemView.findViewById<RelativeLayout>(R.id.rl_bottom_btn))
        }
        // Clicks within 200 ms are throttled; OrderSearchOrderClick routes by the tab's type code.
        itemView.setOnClickListener(ThrottleClickListener(200L, OrderSearchOrderClick(mActivity, it)))
    }

    /**
     * 打开表单提交页面
     * @param mSelectedStatus : Int
     * @param orderId : String
     */
    private fun doProjectPictureUpload(
        mActivity: BaseActivity,
        mSelectedStatus: Int,
        orderId: String
    ) {
        // The form page reads its page type from EXTRA_PAGE_TYPE and the order from
        // EXTRA_ORDER_ID.
        Bundle().apply {
            // mSelectedStatus is used directly as the form's page type. Callers pass either the
            // tab code (12, 15, 16, 24) or a fixed code: 12 for 增项, 15 for 日报, 16 for 完工, 24 for
            // 关键工艺.
            putInt("EXTRA_PAGE_TYPE", mSelectedStatus)
            putString("EXTRA_ORDER_ID", orderId)
            // Both extras are put before the navigation, because the bundle is handed over as it
            // stands at this call.
            mActivity.startUriWithParams(mActivity, "/submit_form", this)
        }
    }

    /**
     * 显示更多弹框
     */
    internal fun showMorePop(
        thisShowMorePop: View,
        it: View,
        activity: BaseActivity,
        orderListBean: OrderListBean,
        mMoreList: ArrayList<Pair<Int, String>>
    ) {
        // 获取当前的更多数量，给height赋值
        val popHeight = mMoreList.size * 40
        // The height is 40dp per entry. For example, five "more" entries give a popup 116dp wide
        // and 200dp high.
        val popWindow = PopupMenu(
            thisShowMorePop.context,
            thisShowMorePop.context.dp2px(116),
            thisShowMorePop.context.dp2px(popHeight)
        )
        popWindow.supportBlurBackground = true
        popWindow.setOffsetYIfTop(thisShowMorePop.context.dp2px(26), 0, 0, 0)
        popWindow.roundRectRadius = thisShowMorePop.context.dp2px(6)
        popWindow.backgroundColor = color(thisShowMorePop.context, R.color.color_white)

        val v = View.inflate(thisShowMorePop.context, R.layout.layout_more_list, null)
        // The divider builder reads the activity from getView() cast to OrderListFragment. So
        // showMorePop needs the fragment as the attached view even though an activity is passed
        // in.
        v.findViewById<RecyclerView>(R.id.rv_more_list).addItemDecoration(
            HorizontalDividerItemDecoration.Builder((getView() as OrderListFragment).requireBaseActivity())
                .size(v.context.dp2px(1))
                .colorResId(R.color.color_e9ecef)
                .build()
        )
        // There is a single view type (0) with item_more_list. MoreItemBinder is given the popup,
        // this presenter, the list and the order it was opened for.
        RecyclerHelper(v.findViewById<RecyclerView>(R.id.rv_more_list)).addTypeList(
            mMoreList,
            MoreItemBinder(popWindow, this, v, mMoreList, orderListBean, activity),
            { _: Int -> 0 },
            R.layout.item_more_list
        )
        // The content view must be set before show() so the popup opens with the list already in
        // place.
        popWindow.contentView = v
        popWindow.show(it)
    }

    /**
     * 初始化更多项事件
     */
    internal fun initMoreItemEvent(
        mMoreList: ArrayList<Pair<Int, String>>,
        pos: Int,
        orderListBean: OrderListBean,
        activity: BaseActivity
    ) {
        // Dispatch is on the pair's code, not on its position, so the order of entries in
        // mMoreList does not matter. Codes other than 0–4 and 11–13 do nothing.
        when (mMoreList[pos].first) {
            0 -> {
                // 施工计划
                val bundle = Bundle()
                bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                bundle.putString("EXTRA_PROJECT_ID", formatString(orderListBean.projectId))
                activity.startUriWithParams(activity, "/mile_post", bundle)
            }
            1 -> {
                // 到货签收
                AddArrivalActivity.start(activity, formatString(orderListBean.orderId))
            }
            2 -> {
                // Code 2 (增项) opens the submit form as page type 12. Codes 11, 12 and 13 below use
                // 16, 24 and 15.
                doProjectPictureUpload(activity, 12, formatString(orderListBean.orderId))
            }
            3 -> {
                // 进度款申请
                ApplyProgressActivity.start(activity, formatString(orderListBean.orderId))
            }
            4 -> {
                // 后勤需求, as the project hub's tile opens it
                val bundle = Bundle()
                bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                bundle.putString("EXTRA_PROJECT_ID", formatString(orderListBean.projectId))
                activity.startUriWithParams(activity, "/project_logistics", bundle)
            }
            11 -> {
                doProjectPictureUpload(activity, 16, formatString(orderListBean.orderId))
            }

            12 -> {
                doProjectPictureUpload(activity, 24, formatString(orderListBean.orderId))
            }

            13 -> {
                doProjectPictureUpload(activity, 15, formatString(orderListBean.orderId))
            }
        }
    }

    /**
     * 初始化项目信息框
     * @param it : OrderListBean
     */
    internal fun initProjectInfo(itemView: View, it: OrderListBean, mActivity: BaseActivity) {
        // Builds four lines: site contact, salesperson, entry date and service name. In SpanUtils
        // a setForegroundColor call styles only the piece appended just before it, so only the
        // values are colored 333333 and the labels keep the TextView's default color. A 3dp space
        // separates each name from its phone number. create() writes the result into
        // tv_project_info.
        SpanUtils.with(itemView.findViewById<TextView>(R.id.tv_project_info))
            .appendImage(R.mipmap.icon_project_contact, 3)
            .append("现场联系人：")
            .append(formatString(it.sceneLinkManName))
            .setForegroundColor(color(mActivity, R.color.color_333333))
            .appendSpace(itemView.context.dp2px(3))
            .appendLine(formatString(it.sceneLinkManPhone))
            .setForegroundColor(color(mActivity, R.color.color_333333))
            .appendImage(R.mipmap.icon_sales_man, 3)
            .append("销售人员：")
            .append(formatString(it.belongUserName))
            .setForegroundColor(color(mActivity, R.color.color_333333))
            .appendSpace(itemView.context.dp2px(3))
            .appendLine(formatString(it.belongUserPhone))
            .setForegroundColor(color(mActivity, R.color.color_333333))
            .appendImage(R.mipmap.icon_order_time, 3)
            .append("进场时间：")
            .appendLine(formatString(it.entryDate))
            .setForegroundColor(color(mActivity, R.color.color_333333))
            .appendImage(R.mipmap.icon_order_service, 3)
            .append("服务名义：")
            .append(formatString(it.serviceName))
            .setForegroundColor(color(mActivity, R.color.color_333333))
            .create()
        // The address is shown from projectAddress as a whole here, unlike the concatenated parts
        // used for non-approval rows.
        itemView.findViewById<TextView>(R.id.tv_project_address).text = formatString(it.projectAddress)
    }

    /**
     * 初始化按钮
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    internal fun initRightButton(
        qmuiRoundButton: QMUIRoundButton, mSelectedStatus: Int,
        orderListBean: OrderListBean, mActivity: BaseActivity
    ) {
        // Resets the default filled style (blue fill, no stroke, white text) on every bind.
        // Without it, a recycled button would keep the outline style applied by the UN_FINISHED
        // branch below or by initUnFinishedHandler.
        qmuiRoundButton.setBgData(qmuiRoundButton.resources.getColorStateList(R.color.btn_bg_2e78f5))
        qmuiRoundButton.setStrokeData(
            0,
            AppCompatResources.getColorStateList(mActivity, R.color.btn_stroke_e9ecef)
        )
        qmuiRoundButton.setTextColor(color(mActivity, R.color.color_white))
        // 进度款按钮
        if (mSelectedStatus in arrayListOf(98, 99, 100)) {
            if (orderListBean.needProgressPayment == 1 &&
                PermissionUtils.hasPermission(Permissions.APPLY_PROGRESS_PAYMENT)
            ) {
                viewShow(qmuiRoundButton)

                qmuiRoundButton.setText("进度款")

                qmuiRoundButton.setOnClickListener(ThrottleClickListener(200L) {
                    ApplyProgressActivity.start(mActivity, formatString(orderListBean.orderId))
                })

                return
            }
        }
        // 项目管理状态不显示
        if (mSelectedStatus in arrayListOf(98, 99, 100, 102, 103, 104) &&
            OrderStatusEnum.projectManage(toIntFormatWrap(orderListBean.orderStatus))
        ) {
            viewGone(qmuiRoundButton)

            return

        }
        // This switch sets only the label. Visibility is decided separately in the next switch, so
        // a label can be set on a button that ends up hidden, for example tab 17 without audit
        // permission.
        when (mSelectedStatus) {
            11 -> qmuiRoundButton.setText("计划")
            12, 15 -> qmuiRoundButton.setText("增项")
            13 -> qmuiRoundButton.setText("接受")
            14 -> qmuiRoundButton.setText("打卡")
            18 -> qmuiRoundButton.setText("指派")
            19 -> qmuiRoundButton.setText("重新指派")
            23 -> qmuiRoundButton.setText("处理")
            24 -> qmuiRoundButton.setText("上传")
            17, 20, 21, 22, 35, 36 -> qmuiRoundButton.setText("审批")
            // On the list tabs the label depends on orderStatus. UN_FINISHED also switches to the
            // outline style: grey text, a 1dp stroke and a white background.
            98, 99, 100, 102, 103, 104 ->
                when (orderListBean.orderStatus) {
                    OrderStatusEnum.UNSUBMIT.code -> qmuiRoundButton.setText("提交")
                    OrderStatusEnum.QUOTED_PRICE_REJECT.code,
                    OrderStatusEnum.UN_SEND_TO_CUSTOMER.code -> qmuiRoundButton.setText("发送")
                    OrderStatusEnum.UN_FINISHED.code -> {
                        qmuiRoundButton.setText("完工")
                        qmuiRoundButton.setTextColor(color(mActivity, R.color.color_657083))
                        qmuiRoundButton.setStrokeData(
                            qmuiRoundButton.context.dp2px(1),
                            AppCompatResources.getColorStateList(mActivity, R.color.btn_stroke_e9ecef)
                        )
                        qmuiRoundButton.setBgData(qmuiRoundButton.resources.getColorStateList(R.color.btn_bg_ffffff))
                    }
                }
        }

        // Decides visibility. Tabs 2, 19, 113, 217, 220–222, 335 and 336 always hide the button.
        // Tabs 13, 17, 18, 20–22, 35 and 36 need a permission (and 13 also needs the right user).
        // Any code not listed, such as 11, 12, 14, 15, 23 or 24, shows it.
        when (mSelectedStatus) {
            2 -> viewGone(qmuiRoundButton)
            13 -> {
                // 项目经理本人才显示
                if (PermissionUtils.hasPermission(Permissions.ACCEPT_ASSIGN)) {
                    // On tab 13 the button is shown only when the order's projectManeger equals
                    // the string form of the logged-in user's userId, and the user also holds
                    // ACCEPT_ASSIGN.
                    val projectManeger = orderListBean.projectManeger
                    val loginInfo = LoginCache.loginInfo.get() as LoginInfoBean?
                    if (projectManeger == toStringFormatWrap(loginInfo?.userId)) {
                        viewShow(qmuiRoundButton)
                    } else {
                        viewGone(qmuiRoundButton)
                    }
                } else {
                    viewGone(qmuiRoundButton)
                }
            }
            113, 217 -> viewGone(qmuiRoundButton)
            35 -> {
                if (PermissionUtils.hasPermission(Permissions.PURCHASE_AUDIT)) {
                    viewShow(qmuiRoundButton)
                } else {
                    viewGone(qmuiRoundButton)
                }
            }
            36 -> {
                if (PermissionUtils.hasPermission(Permissions.SURVEY_AUIT)) {
                    viewShow(qmuiRoundButton)
                } else {
                    viewGone(qmuiRoundButton)
                }
            }
            335, 336 -> viewGone(qmuiRoundButton)
            17 -> if (PermissionUtils.hasPermission(Permissions.MODIFY_PRICE_AUDIT)) {
                viewShow(qmuiRoundButton)
            } else {
                viewGone(qmuiRoundButton)
            }
            18 -> if (PermissionUtils.hasPermission(Permissions.ASSIGN)) {
                viewShow(qmuiRoundButton)
            } else {
                viewGone(qmuiRoundButton)
            }
            19 -> viewGone(qmuiRoundButton)
            20 -> if (PermissionUtils.hasPermission(Permissions.ADDTION_AUDIT)) {
                viewShow(qmuiRoundButton)
            } else {
                viewGone(qmuiRoundButton)
            }
            21 -> if (PermissionUtils.hasPermission(Permissions.SCHEDULE_PLAN_AUDIT)) {
                viewShow(qmuiRoundButton)
            } else {
                viewGone(qmuiRoundButton)
            }
            22 -> if (PermissionUtils.hasPermission(Permissions.COMPLETE_AUDIT)) {
                viewShow(qmuiRoundButton)
            } else {
                viewGone(qmuiRoundButton)
            }
            98, 99, 100, 102, 103, 104 ->
                when (orderListBean.orderStatus) {
                    OrderStatusEnum.UNSUBMIT.code -> {
                        if (PermissionUtils.hasPermission(Permissions.PLACE_ORDER)) {
                            viewShow(qmuiRoundButton)
                        } else {
                            viewGone(qmuiRoundButton)
                        }
                    }
                    OrderStatusEnum.QUOTED_PRICE_REJECT.code,
                    OrderStatusEnum.UN_SEND_TO_CUSTOMER.code -> {
                        if (PermissionUtils.hasPermission(Permissions.SEND_TO_CUSTOMER)) {
                            viewShow(qmuiRoundButton)
                        } else {
                            viewGone(qmuiRoundButton)
                        }
                    }
                    OrderStatusEnum.UN_FINISHED.code -> {
                        // A 完工 button also needs completeSubmitStatus to read "1" in string form,
                        // on top of the COMPLETE_SUBMIT permission.
                        if (PermissionUtils.hasPermission(Permissions.COMPLETE_SUBMIT)
                            && toStringFormatWrap(orderListBean.completeSubmitStatus) == "1"
                        ) {
                            viewShow(qmuiRoundButton)
                        } else {
                            viewGone(qmuiRoundButton)
                        }
                    }
                    else -> viewGone(qmuiRoundButton)
                }
            220, 221, 222 -> viewGone(qmuiRoundButton)
            else -> viewShow(qmuiRoundButton)
        }

        // 处理跳转事件
        qmuiRoundButton.setOnClickListener(ThrottleClickListener(200L) { view ->
            when (mSelectedStatus) {
                // The click is routed by the tab code captured at bind time. Tab 35 opens the
                // purchase audit detail with EXTRA_DATA_TYPE 1.
                35 -> {
                    val bundle = Bundle()
                    bundle.putInt("EXTRA_DATA_TYPE", 1)
                    bundle.putString("EXTRA_PROJECT_ID", formatString(orderListBean.projectId))
                    bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                    // Only purchaseId and purchaseType are copied into the PurchaseListBean passed
                    // to the detail page.
                    val bean = PurchaseListBean()
                    bean.purchaseId = orderListBean.purchaseId
                    bean.purchaseType = orderListBean.purchaseType
                    bundle.putSerializable("EXTRA_PURCHASE_LIST_BEAN", bean)
                    mActivity.startUriWithParams(mActivity, "/purchase_apply_detail", bundle)
                }
                36 -> {
                    val bundle = Bundle()
                    bundle.putInt("EXTRA_DATA_TYPE", 1)
                    bundle.putString("EXTRA_SURVEY_ID", orderListBean.surveyRecordId)
                    bundle.putString("EXTRA_PROJECT_ID", formatString(orderListBean.projectId))
                    mActivity.startUriWithParams(mActivity, "JUMP_SURVEY_DETAIL", bundle)
                }
                11 -> {
                    // 施工计划
                    val bundle = Bundle()
                    bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                    bundle.putString("EXTRA_PROJECT_ID", formatString(orderListBean.projectId))
                    mActivity.startUriWithParams(mActivity, "/mile_post", bundle)
                }
                12, 15, 16, 24 -> {
                    doProjectPictureUpload(
                        mActivity,
                        mSelectedStatus,
                        formatString(orderListBean.orderId)
                    )
                }
                // Opens the order detail in its mode 1 for accepting the assignment. The status is
                // handed over as an Int converted from its string form.
                13 -> {
                    // 跳转订单详情（待接受页面）
                    OrderInfoActivity.starter(
                        mActivity,
                        1,
                        formatString(orderListBean.orderId),
                        toSafeIntWrap(toStringFormatWrap(orderListBean.orderStatus))
                    )
                }
                14 -> mActivity.startUri(mActivity, "/punh_card")
                17 -> {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                    mActivity.startUriWithParams(mActivity, "/paymethod_approval", bundle)
                }
                18, 19 -> {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                    mActivity.startUriWithParams(mActivity, "/pm_list", bundle)
                }
                // Tab 20 passes orderAddItemsId as extra_data_id, while tab 22 below passes the
                // orderId in that slot. The page type is the tab code in both.
                20 -> {
                    val bundle = Bundle()
                    bundle.putInt("page_type", mSelectedStatus)
                    bundle.putString("extra_data_id", formatString(orderListBean.orderAddItemsId))
                    bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                    mActivity.startUriWithParams(mActivity, "/project_approval", bundle)
                }
                // Tab 21 opens the same milestone page as tab 11, but with page_type 1 added.
                21 -> {
                    val bundle = Bundle()
                    bundle.putInt("page_type", 1)
                    bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                    bundle.putString("EXTRA_PROJECT_ID", formatString(orderListBean.projectId))
                    mActivity.startUriWithParams(mActivity, "/mile_post", bundle)
                }
                22 -> {
                    val bundle = Bundle()
                    bundle.putInt("page_type", mSelectedStatus)
                    bundle.putString("extra_data_id", formatString(orderListBean.orderId))
                    bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                    bundle.putString("EXTRA_PROJECT_ID", formatString(orderListBean.projectId))
                    mActivity.startUriWithParams(mActivity, "/project_approval", bundle)
                }
                // Tab 23 opens the rejected-payment page with page_type 115 and no order id.
                23 -> {
                    val bundle = Bundle()
                    bundle.putInt("page_type", 115)
                    mActivity.startUriWithParams(mActivity, "/payment_rejected", bundle)
                }
                // On the list tabs the target depends on the order's status. Statuses without a
                // branch do nothing on click.
                98, 99, 100, 102, 103, 104 -> {
                    when (orderListBean.orderStatus) {
                        OrderStatusEnum.UNSUBMIT.code -> {
                            // The order id is stored in Constants.orderId before opening the model
                            // list. requestOrderList clears it again on the next load.
                            Constants.orderId = formatString(orderListBean.orderId)
                            // The order type comes from the view rather than the row. getView()!!
                            // throws if the view has already been detached when the click fires.
                            ModelChosedListActivity.start(
                                mActivity,
                                toStringFormatWrap(getView()!!.getOrderType())
                            )
                        }
                        OrderStatusEnum.QUOTED_PRICE_REJECT.code,
                        OrderStatusEnum.UN_SEND_TO_CUSTOMER.code -> {
                            // Constants.orderId is set for SendOrderActivity too, which receives
                            // the order status as a string.
                            Constants.orderId = formatString(orderListBean.orderId)
                            SendOrderActivity.start(
                                mActivity,
                                toStringFormatWrap(orderListBean.orderStatus)
                            )
                        }
                        // UN_ENTRY does not act right away: it asks for confirmation first, then
                        // calls doEntryIn. showEntyInTip casts the view to OrderListFragment.
                        OrderStatusEnum.UN_ENTRY.code -> {
                            showEntyInTip(view, formatString(orderListBean.orderId))
                        }
                        OrderStatusEnum.UN_FINISHED.code -> {
                            // 施工中完工
                            doProjectPictureUpload(
                                mActivity,
                                16,
                                formatString(orderListBean.orderId)
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * 进行中订单按钮：最多显示四个，超过四个时第四个为更多
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    internal fun initUnFinishedHandler(
        orderListBean: OrderListBean,
        itemView: View,
        mActivity: BaseActivity
    ) {
        // Collects the permitted actions in a fixed order: 11 完工, 12 关键工艺, 13 日报, 0 施工计划 (only
        // when construcScheduleStatus is 0 or 3), 1 到货签收, 2 增项, 3 进度款 (only when
        // needProgressPayment is 1), and 4 后勤需求. That is at most eight entries.
        val resultArray = ArrayList<Pair<Int, String>>()
        if (PermissionUtils.hasPermission(Permissions.COMPLETE_SUBMIT)) resultArray.add(
            Pair(
                11,
                "完工"
            )
        )
        if (PermissionUtils.hasPermission(Permissions.PROCESS_IMAGE_SUBMIT)) resultArray.add(
            Pair(
                12,
                "关键工艺"
            )
        )
        if (PermissionUtils.hasPermission(Permissions.DAILY_SUBMIT)) resultArray.add(
            Pair(
                13,
                "日报"
            )
        )
        if (orderListBean.construcScheduleStatus == 0 || orderListBean.construcScheduleStatus == 3) {
            if (PermissionUtils.hasPermission(Permissions.SCHEDULE_PLAN_SUBMIT)) resultArray.add(
                Pair(
                    0,
                    "施工计划"
                )
            )
        }
        if (PermissionUtils.hasPermission(Permissions.ARRIVAL_RECORD_SUBMIT)) resultArray.add(
            Pair(
                1,
                "到货签收"
            )
        )
        if (PermissionUtils.hasPermission(Permissions.ADDTION_SUBMIT)) resultArray.add(
            Pair(
                2,
                "增项"
            )
        )
        if (orderListBean.needProgressPayment == 1 && PermissionUtils.hasPermission(Permissions.APPLY_PROGRESS_PAYMENT)) resultArray.add(
            Pair(
                3,
                "进度款"
            )
        )
        if (PermissionUtils.hasPermission(Permissions.LOGISTICE_SUBMIT)) resultArray.add(
            Pair(
                4,
                "后勤需求"
            )
        )

        // All four buttons are hidden first, so any slot without a matching entry stays hidden.
        // For example, two entries show only the right and middle buttons.
        viewGone(itemView.findViewById<QMUIRoundButton>(R.id.tv_show_more))
        viewGone(itemView.findViewById<QMUIRoundButton>(R.id.btn_left))
        viewGone(itemView.findViewById<QMUIRoundButton>(R.id.btn_middle))
        viewGone(itemView.findViewById<QMUIRoundButton>(R.id.btn_right))

        // Entries fill the slots right, middle, left, then tv_show_more. Entries at index 4 and
        // beyond get no button of their own.
        resultArray.forEachIndexed { index, pair ->
            when (index) {
                0 -> itemView.findViewById<QMUIRoundButton>(R.id.btn_right).apply {
                    viewShow(this)
                    text = pair.second
                    setTextColor(color(context, R.color.color_657083))
                    setStrokeData(
                        context.dp2px(1),
                        AppCompatResources.getColorStateList(context, R.color.btn_stroke_e9ecef)
                    )
                    setBgData(context.resources.getColorStateList(R.color.btn_bg_ffffff))
                    setOnClickListener(ThrottleClickListener(200L) {
                        // indexOf finds the pair by data-class equality. Each code is added at
                        // most once, so this equals the loop index.
                        initMoreItemEvent(resultArray, resultArray.indexOf(pair), orderListBean, mActivity)
                    })
                }
                1 -> itemView.findViewById<QMUIRoundButton>(R.id.btn_middle).apply {
                    viewShow(this)
                    text = pair.second
                    setOnClickListener(ThrottleClickListener(200L) {
                        initMoreItemEvent(resultArray, resultArray.indexOf(pair), orderListBean, mActivity)
                    })
                }
                2 -> itemView.findViewById<QMUIRoundButton>(R.id.btn_left).apply {
                    viewShow(this)
                    text = pair.second
                    setOnClickListener(ThrottleClickListener(200L) {
                        initMoreItemEvent(resultArray, resultArray.indexOf(pair), orderListBean, mActivity)
                    })
                }
                3 -> itemView.findViewById<QMUIRoundButton>(R.id.tv_show_more).apply {
                    viewShow(this)
                    setTextColor(color(context, R.color.color_657083))
                    setPadding(0, 0, 0, 0)
                    // 如果超过4个按钮
                    if (resultArray.size > 4) {
                        text = "更多"
                        setStrokeData(
                            context.dp2px(0),
                            AppCompatResources.getColorStateList(context, R.color.btn_bg_ffffff)
                        )
                        setBgData(context.resources.getColorStateList(R.color.btn_bg_ffffff))
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    } else {
                        text = pair.second
                        setPadding(context.dp2px(9), 0, context.dp2px(9), 0)
                        gravity = Gravity.CENTER
                        setStrokeData(
                            context.dp2px(1),
                            AppCompatResources.getColorStateList(context, R.color.btn_stroke_e9ecef)
                        )
                        setBgData(context.resources.getColorStateList(R.color.btn_bg_ffffff))
                    }
                    setOnClickListener(ThrottleClickListener(200L) {
                        if (resultArray.size > 4) {
                            // The popup list comes from getMoreItmeValue, not from resultArray, so
                            // it holds only codes 0–4. It is anchored to this button and
                            // positioned using itemView.
                            showMorePop(itemView, this, mActivity, orderListBean, getMoreItmeValue(orderListBean))
                        } else {
                            initMoreItemEvent(resultArray, resultArray.indexOf(pair), orderListBean, mActivity)
                        }
                    })
                }
            }
        }
    }

    /**
     * 初始化按钮
     */
    internal fun initMiddleButton(
        mSelectedStatus: Int, qmuiRoundButton: QMUIRoundButton,
        orderListBean: OrderListBean, pos: Int, mActivity: BaseActivity
    ) {
        // Project-management rows on the list tabs hide the middle button and return before any
        // click handler is attached.
        if (mSelectedStatus in arrayListOf(98, 99, 100, 102, 103, 104) &&
            OrderStatusEnum.projectManage(toIntFormatWrap(orderListBean.orderStatus))
        ) {
            viewGone(qmuiRoundButton)
            return
        }
        when (mSelectedStatus) {
            // Tab 2 always shows 申请退款. Every tab code outside 2 and the list tabs hides the
            // button.
            2 -> {
                viewShow(qmuiRoundButton)

                qmuiRoundButton.text = "申请退款"
            }

            98, 99, 100, 102, 103, 104 -> {
                when (orderListBean.orderStatus) {
                    OrderStatusEnum.UNSUBMIT.code -> {
                        if (PermissionUtils.hasPermission(Permissions.CANCEL_ORDER)) {
                            viewShow(qmuiRoundButton)
                        } else {
                            viewGone(qmuiRoundButton)
                        }

                        // The label is set even when the button is hidden for lack of
                        // CANCEL_ORDER, so visibility alone decides whether it can be seen.
                        qmuiRoundButton.text = "删除订单"
                    }

                    OrderStatusEnum.UN_ENTRY.code -> {
                        // The construction-plan action is offered only while
                        // construcScheduleStatus is 0 or 3, and only with SCHEDULE_PLAN_SUBMIT.
                        when (orderListBean.construcScheduleStatus) {
                            0, 3 -> {
                                if (PermissionUtils.hasPermission(Permissions.SCHEDULE_PLAN_SUBMIT)) {
                                    viewShow(qmuiRoundButton)
                                } else {
                                    viewGone(qmuiRoundButton)
                                }
                            }
                            else -> {
                                viewGone(qmuiRoundButton)
                            }
                        }

                        qmuiRoundButton.text = "施工计划"
                    }

                    OrderStatusEnum.UN_FINISHED.code -> {
                        // 关键工艺
                        if (PermissionUtils.hasPermission(Permissions.PROCESS_IMAGE_SUBMIT)) {
                            viewShow(qmuiRoundButton)
                        } else {
                            viewGone(qmuiRoundButton)
                        }
                        qmuiRoundButton.text = "关键工艺"
                    }

                    else -> viewGone(qmuiRoundButton)
                }
            }

            else -> viewGone(qmuiRoundButton)
        }

        // The handler is attached for every visible outcome. It reads the tab code and order
        // status captured at bind time.
        qmuiRoundButton.clicks { view ->
            when (mSelectedStatus) {
                // Tabs 1 and 2 open ApplyRefundActivity without any extras.
                1, 2 -> {
                    // 申请退款
                    mActivity.startActivity(Intent(mActivity, ApplyRefundActivity::class.java))
                }

                98, 99, 100, 102, 103, 104 -> {
                    when (orderListBean.orderStatus) {
                        OrderStatusEnum.UNSUBMIT.code -> {
                            // The row is removed only after confirmation, looked up by pos in the
                            // list or the search results.
                            showDeleteTip(pos, view)
                        }
                        OrderStatusEnum.UN_ENTRY.code -> {
                            // 施工计划
                            val bundle = Bundle()
                            bundle.putString("EXTRA_ORDER_ID", formatString(orderListBean.orderId))
                            bundle.putString("EXTRA_PROJECT_ID", formatString(orderListBean.projectId))
                            mActivity.startUriWithParams(mActivity, "/mile_post", bundle)
                        }
                        OrderStatusEnum.UN_FINISHED.code -> {
                            // 关键工艺
                            doProjectPictureUpload(
                                mActivity,
                                24,
                                formatString(orderListBean.orderId)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化按钮
     */
    internal fun initLeftButton(
        mSelectedStatus: Int, qmuiRoundButton: QMUIRoundButton,
        orderListBean: OrderListBean, mActivity: BaseActivity
    ) {
        // The same project-management check as the middle and right buttons: such rows get no left
        // button.
        if (mSelectedStatus in arrayListOf(98, 99, 100, 102, 103, 104) &&
            OrderStatusEnum.projectManage(toIntFormatWrap(orderListBean.orderStatus))
        ) {
            viewGone(qmuiRoundButton)
            return
        }
        when (mSelectedStatus) {
            // Tab 2 shows 申请进度款 and opens ApplyProgressActivity for the order, with no permission
            // check.
            2 -> {
                viewShow(qmuiRoundButton)
                qmuiRoundButton.text = "申请进度款"
                qmuiRoundButton.setOnClickListener(ThrottleClickListener(200L) {
                    ApplyProgressActivity.start(mActivity, formatString(orderListBean.orderId))
                })
            }

            // On the list tabs only UN_FINISHED orders get a left button: the daily report (submit
            // form page type 15), and only with DAILY_SUBMIT.
            98, 99, 100, 102, 103, 104 -> {
                if (orderListBean.orderStatus == OrderStatusEnum.UN_FINISHED.code) {
                    // 日报按钮
                    if (PermissionUtils.hasPermission(Permissions.DAILY_SUBMIT)) {
                        viewShow(qmuiRoundButton)
                    } else {
                        viewGone(qmuiRoundButton)
                    }
                    qmuiRoundButton.text = "日报"
                    qmuiRoundButton.setOnClickListener(ThrottleClickListener(200L) {
                        doProjectPictureUpload(
                            mActivity,
                            15,
                            formatString(orderListBean.orderId)
                        )
                    })
                } else {
                    viewGone(qmuiRoundButton)
                }
            }

            else -> viewGone(qmuiRoundButton)
        }
    }

    /**
     * 更多弹框中的选项
     */
    private fun getMoreItmeValue(orderListBean: OrderListBean): ArrayList<Pair<Int, String>> {
        // Uses the same conditions as entries 0–4 in initUnFinishedHandler and in the same order,
        // so codes 11–13 never appear in the popup.
        val list = ArrayList<Pair<Int, String>>()
        if (orderListBean.construcScheduleStatus == 0 || orderListBean.construcScheduleStatus == 3) {
            if (PermissionUtils.hasPermission(Permissions.SCHEDULE_PLAN_SUBMIT)) list.add(Pair(0, "施工计划"))
        }
        if (PermissionUtils.hasPermission(Permissions.ARRIVAL_RECORD_SUBMIT)) list.add(Pair(1, "到货签收"))
        if (PermissionUtils.hasPermission(Permissions.ADDTION_SUBMIT)) list.add(Pair(2, "增项"))
        if (orderListBean.needProgressPayment == 1 && PermissionUtils.hasPermission(Permissions.APPLY_PROGRESS_PAYMENT)) {
            list.add(Pair(3, "进度款"))
        }
        if (PermissionUtils.hasPermission(Permissions.LOGISTICE_SUBMIT)) list.add(Pair(4, "后勤需求"))
        return list
    }

    /**
     * 订单状态标签
     */
    internal fun showOrderStatus(it: OrderListBean, textView: TextView, activity: BaseActivity, showState: Int?) {
        // The color comes from showState. UN_FINISHED, REFUNED and CANCELED are blue, UN_EVALUATE
        // is green, and every other state, including null, is orange.
        when (showState) {
            OrderStatusEnum.UN_FINISHED.code,
            OrderStatusEnum.REFUNED.code,
            OrderStatusEnum.CANCELED.code -> {
                textView.setTextColor(color(activity, R.color.color_2e78f5))
                textView.background = drawable(activity, R.drawable.stroke_2e78f5_11pt)
            }
            OrderStatusEnum.UN_EVALUATE.code -> {
                textView.setTextColor(color(activity, R.color.color_2ec28b))
                textView.background = drawable(activity, R.drawable.stroke_2ec28b_11pt)
            }
            else -> {
                textView.setTextColor(color(activity, R.color.color_ed8105))
                textView.background = drawable(activity, R.drawable.stroke_ed8105_11pt)
            }
        }
        // The text is looked up from it.orderStatus, not from showState. initSearchLayout passes
        // it.orderStatus for both, so they match there. An unknown code yields null here and "-"
        // is given as the default.
        val enumByCode = OrderStatusEnum.getEnumByCode(toIntFormatWrap(it.orderStatus))
        textView.text = toStringFormat(enumByCode?.showMessage, "-")
    }

    /**
     * 项目状态标签
     */
    internal fun showProjectStatus(textView: TextView, activity: BaseActivity, showState: Int?) {
        // Codes are compared in their string form. A state that matches none of the three branches
        // leaves the view's current color and background unchanged.
        when (toStringFormatWrap(showState)) {
            CompetitionStatusEnum.PROGRESSING.code,
            CompetitionStatusEnum.UNRUSHCOFIRM.code,
            CompetitionStatusEnum.UNASSIGN.code,
            CompetitionStatusEnum.ALL.code -> {
                textView.setTextColor(color(activity, R.color.color_2e78f5))
                textView.background = drawable(activity, R.drawable.stroke_2e78f5_11pt)
            }
            CompetitionStatusEnum.COMPLETED.code -> {
                textView.setTextColor(color(activity, R.color.color_2ec28b))
                textView.background = drawable(activity, R.drawable.stroke_2ec28b_11pt)
            }
            CompetitionStatusEnum.UNCOFIRM.code,
            CompetitionStatusEnum.PROJECT_UN_ENTRY.code -> {
                textView.setTextColor(color(activity, R.color.color_ed8105))
                textView.background = drawable(activity, R.drawable.stroke_ed8105_11pt)
            }
        }
        // The label is the matching enum's codeMsg. For an unknown code, formatString receives
        // null.
        val enumByCode = CompetitionStatusEnum.getEnumByCode(toStringFormatWrap(showState))
        textView.text = formatString(enumByCode?.codeMsg)
    }

    /**
     * The four lambdas are the request, the success handler, the error handler and a last block
     * that hides the wait dialog. pos is carried through to canelingSuccess so the view can remove
     * the right row.
     */
    override fun cancelingOrder(orderId: String, pos: Int) {
        getView()?.showWaitDialog()
        // The one-argument cancelingOrder(orderId) inside the lambda is a different function from
        // this two-argument override.
        launchRequest(
            { cancelingOrder(orderId) },
            { msg: String? -> getView()?.canelingSuccess(this@OrderListPresenter.formatString(msg), pos) },
            { msg: String? -> getView()?.showError(msg) },
            { getView()?.hideWaitDialog() }
        )
    }

    /**
     * The top-level doEntryIn is imported as requestEntryIn. Inside this override, a plain
     * doEntryIn(orderId) call would resolve to this method itself and recurse.
     */
    override fun doEntryIn(orderId: String) {
        getView()?.showWaitDialog()
        launchRequest(
            { requestEntryIn(orderId) },
            { msg: String? -> getView()?.entryInSuccess(msg) },
            { msg: String? -> getView()?.showError(msg) },
            { getView()?.hideWaitDialog() }
        )
    }

    /**
     * Clearing Constants.orderId here drops any id left by a previous model-list or send-order
     * click before the list reloads.
     */
    override fun requestOrderList(isCanPage: Boolean) {
        getView()?.showWaitDialog()
        Constants.orderId = ""
        val map = HashMap<String, Any?>()
        // With isCanPage false the request sends pagaFlag 0 and no paging fields. Every call in
        // this class passes true, sending pageSize 10 and the view's page number.
        if (!isCanPage) {
            map["pagaFlag"] = 0
        } else {
            map["pageSize"] = 10
            map["pageNumber"] = getView()?.getPageNumber()
        }
        // 根据列表类型选择接口
        var url: String
        // Each approval list pairs a code with a second code (13/113, 17/217, 20/220, 21/221,
        // 22/222, 35/335, 36/336, and 18 with 19). Both codes of a pair hit the same endpoint and
        // send only listType.
        when (getView()!!.getSelectedStatus()) {
            13, 113 -> {
                url = "api/appOrder/unacceptAppointList"
                map["listType"] = getView()!!.getListType()
            }
            17, 217 -> {
                url = "api/appOrder/modifyPayTypeList"
                map["listType"] = getView()!!.getListType()
            }
            35, 335 -> {
                url = "api/purchase/list"
                map["listType"] = getView()!!.getListType()
            }
            36, 336 -> {
                url = "api/surveyRecord/auditList"
                map["listType"] = getView()!!.getListType()
            }
            18, 19 -> {
                url = "api/appOrder/assignList"
                map["listType"] = getView()!!.getListType()
            }
            20, 220 -> {
                url = "api/appOrder/addItmesAuditList"
                map["listType"] = getView()!!.getListType()
            }
            21, 221 -> {
                url = "api/appOrder/schedulePlanAuditList"
                map["listType"] = getView()!!.getListType()
            }
            22, 222 -> {
                url = "api/appOrder/completeAuditOrderList"
                map["listType"] = getView()!!.getListType()
            }
            else -> {
                // Example: selected status 100 calls api/appOrder/list with showOrderStatus, and
                // 103 calls api/appOrder/projectList with projectStatus. Both also send the date
                // range, keyword and order type.
                url = if (getView()!!.getSelectedStatus() < 102) "api/appOrder/list" else "api/appOrder/projectList"
                map["dateStart"] = getView()?.getDateStart()
                map["dateEnd"] = getView()?.getDateEnd()
                map["keyWord"] = getView()?.getKeyWord()
                map["orderType"] = getView()!!.getOrderType()
                if (getView()!!.getSelectedStatus() < 102) {
                    map["showOrderStatus"] = getView()!!.getListStatus()
                } else {
                    map["projectStatus"] = getView()!!.getListStatus()
                }
            }
        }
        // The two-argument requestOrderList(url, map) is a different function from this override.
        // The parsed list, possibly null, goes to the view's getOrderList.
        launchRequest(
            { requestOrderList(url, map) },
            { list: ArrayList<OrderListBean>? -> getView()?.getOrderList(list) },
            { msg: String? -> getView()?.showError(msg) },
            { getView()?.hideWaitDialog() }
        )
    }

    /**
     * 删除订单提示
     */
    fun showDeleteTip(pos: Int, it: View) {
        // Works on both screens: the activity is taken from OrderSearchActivity directly, or from
        // the fragment otherwise.
        val mView = getView()
        val mActivity = if (mView is OrderSearchActivity) mView.getActivity() else (mView as OrderListFragment).requireBaseActivity()
        val centerContentView = View.inflate(mActivity, R.layout.dialog_delete_tip, null)
        centerContentView.findViewById<Button>(R.id.btn_cancel).text = "取消"
        centerContentView.findViewById<Button>(R.id.btn_save).text = "确定"
        // The first lambda, for cancel, does nothing. Only the confirm lambda starts the cancel
        // request.
        DialogHelper.createTipPopup(
            mActivity,
            centerContentView,
            "该订单将从您的列表中移除，不可找回",
            { },
            {
                // The order id is read when the user confirms, not when the dialog opened. pos
                // must still index the same row in results or mList at that moment.
                val orderId = if (mView is OrderSearchActivity) mView.results[pos].orderId
                else (mView as OrderListFragment).mList[pos].orderId
                cancelingOrder(formatString(orderId), pos)
            }
        ).show(it)
    }

    /**
     * 进场提示
     */
    fun showEntyInTip(btn: View, orderId: String) {
        // Entry-in confirmation exists only on the list screen. The cast fails if the search
        // activity is the attached view.
        val mFragment = getView() as OrderListFragment
        val centerContentView = View.inflate(mFragment.requireBaseActivity(), R.layout.dialog_delete_tip, null)
        centerContentView.findViewById<Button>(R.id.btn_cancel).text = "取消"
        centerContentView.findViewById<Button>(R.id.btn_save).text = "确定"
        DialogHelper.createTipPopup(
            mFragment.requireBaseActivity(),
            centerContentView,
            "订单状态将会改为进行中",
            { },
            { doEntryIn(orderId) }
        ).show(btn)
    }

}
