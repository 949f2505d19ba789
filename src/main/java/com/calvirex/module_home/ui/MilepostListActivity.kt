/*
 * Shows a project's milestone list in one of three modes, chosen by the page_type extra: 0 builds
 * and submits a plan, 1 reviews it with reject and approve buttons, and 2 only displays it.
 * initView sets up the header and bottom bars for the mode, binds mList to a RecyclerHelper
 * through MilepostAdapterBinder, and then asks the presenter for the detail. getMilepostDetail
 * rebuilds mList from the response and refreshes the adapter. Create, delete, submit and audit
 * requests go through the presenter and return through the contract callbacks. In build mode mList
 * ends with a trailing add-milestone entry, so a size of 1 means no real milestones exist yet.
 */
package com.calvirex.module_home.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog.DialogHelper
import app.storage.RecyclerHelper
import app.home.listener.ApproveMilepostAction
import app.home.listener.ClosePopupAction
import app.home.listener.DismissPopupAction
import app.customer.callbacks.NoOpAction as EmptyAction
import app.home.listener.RejectMilepostAction
import app.home.listener.SubmitMilepostAction
import app.home.listener.ConfirmSubmitMilepostAction
import app.util.dp2px
import app.util.singleClick
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.MilePostListBean
import com.calvirex.module_base.bean.MilepostDetailInfoBean
import com.calvirex.module_base.bean.TaskInfoBean
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.MilepostListContract
import com.calvirex.module_home.mvp.presenter.MilepostListPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.layout.QMUIButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.color
import app.format.colorList
import app.format.splitPhone
import app.util.AppUtils.hideView as hide
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow
import app.format.setNormalFilterLength
import app.util.setNormalFilterLength
import app.format.viewGone
import app.format.viewShow

/**
 * Acts as the contract's view: the presenter reads orderId and projectId from it and reports
 * results back through the overridden callbacks.
 */
class MilepostListActivity : BaseMvpActivity<MilepostListContract.View, MilepostListPresenter>(), MilepostListContract.View {

    companion object {
        /**
         * Inflates one task row from layoutId, fills it, and appends it to ll_task_container under
         * topView. It never clears the container, so the caller must call removeAllViews before
         * adding rows. Each SpanUtils setter applies to the segment appended just before it.
         */
        private fun addTaskDetailView(activity: MilepostListActivity, topView: View, taskInfo: TaskInfoBean, layoutId: Int) {
            val vTaskDetail = View.inflate(activity.getActivity(), layoutId, null)
            val tvTaskTitle = vTaskDetail.findViewById<TextView>(R.id.tv_task_title)
            val span = SpanUtils.with(tvTaskTitle)
            // Only the value 1 takes the custom branch; every other value is rendered as a
            // standard task.
            if (taskInfo.isCustomTask == 1) {
                //自定义任务
                span.append(activity.toStringFormat(taskInfo.taskDescription, "-"))
                span.setForegroundColor(activity.color(activity.getActivity(), R.color.color_333333))
                span.setBold()
                span.setFontSize(vTaskDetail.context.dp2px(15))
                span.create()
            } else {
                //标准任务
                span.appendLine(activity.toStringFormat(taskInfo.fieldName, "-"))
                span.setForegroundColor(activity.color(activity.getActivity(), R.color.color_333333))
                span.setBold()
                span.setFontSize(vTaskDetail.context.dp2px(15))
                span.append("${activity.toStringFormat(taskInfo.templateName, "-")}/${activity.toStringFormat(taskInfo.modularName, "-")}")
                span.setForegroundColor(activity.color(activity.getActivity(), R.color.color_657083))
                span.setFontSize(vTaskDetail.context.dp2px(13))
                span.create()
                // Only standard tasks fill the amount field.
                val tvTaskCount = vTaskDetail.findViewById<TextView>(R.id.tv_task_count)
                tvTaskCount.text = activity.toStringFormat(taskInfo.fieldValueAmount, "-")
            }
            val tvDetailStart = vTaskDetail.findViewById<TextView>(R.id.tv_detail_start)
            tvDetailStart.text = activity.toStringFormat(taskInfo.startTime, "-")
            val tvDetailEnd = vTaskDetail.findViewById<TextView>(R.id.tv_detail_end)
            tvDetailEnd.text = activity.toStringFormat(taskInfo.endTime, "-")
            // The row is added under whichever item view was passed in, so rows from different
            // list items never mix.
            topView.findViewById<LinearLayout>(R.id.ll_task_container).addView(vTaskDetail)
        }

        /**
         * Opens a full-screen popup anchored on the tapped view, with the input capped at 50
         * characters. Cancel closes the popup; confirm passes the input field and the popup to
         * RejectMilepostAction.
         */
        private fun showRejectDialog(activity: MilepostListActivity, view: View) {
            val centerContentView = View.inflate(activity.getActivity(), R.layout.dialog_reject_layout, null)
            val popup = QMUIFullScreenPopup(activity.getActivity())
            popup.addView(centerContentView)

            val tvCancel = centerContentView.findViewById<View>(R.id.tv_cancle)
            tvCancel.singleClick(ClosePopupAction(popup))
            val mCenterEditText = centerContentView.findViewById<EditText>(R.id.et_dialog_input)
            activity.setNormalFilterLength(mCenterEditText, 50)
            val tvConfirm = centerContentView.findViewById<View>(R.id.tv_confirm)
            tvConfirm.singleClick(RejectMilepostAction(activity, mCenterEditText, popup))

            popup.show(view)
        }

        /**
         * Reuses the reject dialog layout but relabels its title and hint as a remark. Confirm
         * goes to ApproveMilepostAction, and cancel uses DismissPopupAction instead of
         * ClosePopupAction.
         */
        private fun showPassDialog(activity: MilepostListActivity, view: View) {
            val centerContentView = View.inflate(activity.getActivity(), R.layout.dialog_reject_layout, null)
            val popup = QMUIFullScreenPopup(activity.getActivity())
            popup.addView(centerContentView)

            val tvInputTitle = centerContentView.findViewById<TextView>(R.id.tv_dialog_title)
            tvInputTitle.text = "备注"
            val tvCancel = centerContentView.findViewById<View>(R.id.tv_cancle)
            tvCancel.singleClick(DismissPopupAction(popup))
            val mCenterEditText = centerContentView.findViewById<EditText>(R.id.et_dialog_input)
            mCenterEditText.setHint("备注")
            activity.setNormalFilterLength(mCenterEditText, 50)
            val tvConfirm = centerContentView.findViewById<View>(R.id.tv_confirm)
            tvConfirm.singleClick(ApproveMilepostAction(activity, mCenterEditText, popup))

            popup.show(view)
        }
    }

    /**
     * Read lazily on first access, when the intent is available, and exposed through the
     * contract's orderId property.
     */
    private val mOrderId by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").formatString()
    }
    private val mProjectId by lazy {
        intent.getStringExtra("EXTRA_PROJECT_ID").formatString()
    }
    /**
     * A missing extra defaults to 0, which is build mode.
     */
    val pageType by lazy {
        intent.getIntExtra("page_type", 0)
    }

    /**
     * getMilepostDetail and deleteSuccess mutate this list in place and never reassign it. That
     * keeps the object passed to bindAdapter identical to the one read by the type resolver and
     * the binder.
     */
    private lateinit var mList: ArrayList<MilePostListBean>
    private lateinit var mRvUtils: RecyclerHelper

    override fun getLayoutId(): Int {
        return R.layout.activity_milepost_list
    }

    /**
     * Bars, buttons and the adapter must all exist before the detail request at the end, because
     * the response callback writes to mList and mRvUtils.
     */
    override fun initView(rootView: View) {
        setStatusBarDark()
        //标题栏
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("进度计划")
        val leftBtn = topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
        // The 200 ms debounce stops a double tap from finishing the screen twice; the slide-out
        // animation runs after finish.
        leftBtn.setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        // The top bar's divider is removed only in build mode.
        if (pageType == 0){
            topBar.setBottomDividerAlpha(0)
        }

        // 新建模式下列表末尾固定一个"创建里程碑"条目
        mList = if (pageType == 0)
            arrayListOf(
                MilePostListBean(1)
            ) else arrayListOf()
        // The two layouts listed last are the normal milestone row and the add-milestone row.
        mRvUtils = RecyclerHelper(findViewById(R.id.rv_mile_post))
        mRvUtils.bindAdapter(
            mList,
            MilepostAdapterBinder(this),
            object : RecyclerHelper.LayoutTypeResolver {
                override fun setMultiCellView(dataPos: Int): Int {
                    // Review and detail modes report every row as type 0. Build mode uses each
                    // row's ListType, which lets the trailing entry use the add layout.
                    return if (pageTypeOf() > 0) {
                        0
                    } else mList[dataPos].ListType.formatIntOrDefault()
                }
            },
            R.layout.item_milepost_normal, R.layout.item_add_milepost
        )

        when (pageType) {
            0 -> {
                // The empty state is shown immediately in build mode and is cleared later only if
                // milestones come back.
                showEmptyView()
                //添加
                val bottomSubmit = findViewById<View>(R.id.bottom_submit)
                viewShow(bottomSubmit)
                val btnSave = bottomSubmit.findViewById<QMUIRoundButton>(R.id.btn_save)
                btnSave.text = "提交"
                btnSave.setOnClickListener(DebouncedClickListener(200L) {
                    // Size 1 means only the add entry exists, so the user is asked to create a
                    // milestone first. Otherwise the confirmation dialog from rejectPopup opens;
                    // its confirm button runs SubmitMilepostAction.
                    if (mList.size == 1) {
                        "请先创建里程碑".showToastDefault()
                    } else {
                        rejectPopup.show(it)
                    }
                })
                val bottomApproval = findViewById<View>(R.id.bottom_approval)
                viewGone(bottomApproval)
            }
            // Display mode hides both the submit bar and the approval bar.
            2 -> {
                //详情
                val bottomSubmit = findViewById<View>(R.id.bottom_submit)
                viewGone(bottomSubmit)
                val bottomApproval = findViewById<View>(R.id.bottom_approval)
                viewGone(bottomApproval)
            }
            else -> {
                // Every mode other than 0 and 2 lands here. It recolours the header to a white top
                // with a main-background info block, a white day badge with blue text and grey
                // type and date text, and it reveals the customer info row.
                findViewById<View>(R.id.view_top).setBackgroundColor(color(
                        getActivity(),
                        R.color.color_white
                    ))
                findViewById<RelativeLayout>(R.id.rl_top_info).setBackgroundColor(color(
                        getActivity(),
                        R.color.color_main_bg
                    ))
                findViewById<QMUIRoundButton>(R.id.tv_show_days).setBgData(colorList(
                        getActivity(),
                        R.color.color_white
                    ))
                findViewById<QMUIRoundButton>(R.id.tv_show_days).setTextColor(color(
                        getActivity(),
                        R.color.color_2f79f5
                    ))
                findViewById<TextView>(R.id.tv_order_type).setTextColor(color(
                        getActivity(),
                        R.color.color_657083
                    ))
                findViewById<TextView>(R.id.tv_show_date).setTextColor(color(
                        getActivity(),
                        R.color.color_657083
                    ))
                viewShow(findViewById<RelativeLayout>(R.id.rl_customer_info))

                when (pageType) {
                    // Review mode shows the approve/reject bar and hides the submit bar.
                    1 -> {
                        //审核
                        val bottomApproval = findViewById<View>(R.id.bottom_approval)
                        viewShow(bottomApproval)
                        val bottomSubmit = findViewById<View>(R.id.bottom_submit)
                        viewGone(bottomSubmit)
                    }
                    2 -> {
                        viewGone(findViewById<FrameLayout>(R.id.fl_button))
                    }
                }
                // Each button opens its own remark dialog anchored on the button that was tapped.
                val btnNo = findViewById<QMUIRoundButton>(R.id.btn_no)
                btnNo.text = "驳回"
                btnNo.setOnClickListener(DebouncedClickListener(200L) {
                    showRejectDialog(this, it)
                })
                val btnYes = findViewById<QMUIRoundButton>(R.id.btn_yes)
                btnYes.text = "通过"
                btnYes.setOnClickListener(DebouncedClickListener(200L) {
                    showPassDialog(this, it)
                })
            }
        }

        //request milepost data
        presenter?.requestMilepostDetail()
    }

    /**
     * Puts the empty layout into its no-data-once state, and a tap on it asks the presenter to
     * create a milestone. It is called at start-up, when the server returns no milestones, and
     * when a deletion leaves only the add entry.
     */
    fun showEmptyView() {
        val errorView = findViewById<EmptyLayout>(R.id.emptyView)
        val listen: View.OnClickListener = View.OnClickListener {
            presenter?.createMilepost()
        }
        errorView.setErrorType(EmptyLayout.STATE_NO_DATA_ONCE)
        errorView.setRetryListener(listen)
    }

    override fun auditSuccess(auditStatus: Int) {
        (if (auditStatus == 2) "已驳回" else "已通过").showToastDefault()
        // The project-management refresh event is posted only while that activity is in the app's
        // stack. The order-list event is always posted before this screen closes.
        if (AppManager.hasActivity(
                Class.forName(
                    "com.calvirex.module_project.ui.ProjectManagerActivity"
                )
            )
        ) {
            LiveEventBus.get("REFRASH_PROJECT_MANAGE", Int::class.java).post(0)
        }
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    /**
     * Instead of inserting the new milestone locally, the empty layout's retry count is lowered
     * and the whole detail is reloaded.
     */
    override fun createSuccess(responseInfo: String?) {
        findViewById<EmptyLayout>(R.id.emptyView).decrementRetryCount()
        presenter?.requestMilepostDetail()
    }

    /**
     * pos is the index the binder had when it bound the delete icon. After removal, a size of 1 in
     * build mode leaves only the add entry, so the empty state returns.
     */
    override fun deleteSuccess(pos: Int, responseInfo: String?) {
        "删除成功".showToastDefault()
        mList.removeAt(pos)
        if (mList.size == 1) {
            showEmptyView()
            mRvUtils.adapter.notifyDataSetChanged()
        } else {
            mRvUtils.adapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getMilepostDetail(responseInfo: MilepostDetailInfoBean?) {
        responseInfo?.run {
            // A null status hides the audit block. Status 1 styles it as passed and status 2 as
            // rejected; any other value shows the block without restyling it.
            auditStatus?.let {
                viewShow(findViewById<QMUIRoundLinearLayout>(R.id.fl_audit_status))
                when (it) {
                    1 -> {
                        findViewById<QMUIButton>(R.id.btn_audit_status).run {
                            text = "进度计划审核通过"
                            setCompoundDrawableStart(R.mipmap.icon_apply_pass)
                            setTextColor(color(getActivity(), R.color.color_27ae60))
                            setBackgroundColor(color(getActivity(), R.color.color_a6dff3e8))
                            // With no remark, the remark line is hidden and the button uses
                            // radius-side argument 0. With a remark, the argument is 3 and the
                            // remark appears below the button.
                            if (auditRemark.formatString().isEmpty()) {
                                viewGone(this@MilepostListActivity.findViewById<TextView>(R.id.tv_audit_remark))
                                setRadius(context.dp2px(5), 0)
                            } else {
                                viewShow(this@MilepostListActivity.findViewById<TextView>(R.id.tv_audit_remark))
                                this@MilepostListActivity.findViewById<TextView>(R.id.tv_audit_remark).text =
                                    toStringFormat(auditRemark, "-")
                                setRadius(context.dp2px(5), 3)
                            }
                        }
                    }
                    // The rejected style always shows the remark line, with "-" when the remark is
                    // empty.
                    2 -> {
                        findViewById<QMUIButton>(R.id.btn_audit_status).run {
                            text = "驳回原因"
                            setCompoundDrawableStart(R.mipmap.icon_reject_tag)
                            setTextColor(color(getActivity(), R.color.color_ef2323))
                            setBackgroundColor(color(getActivity(), R.color.color_a6ffd8d8))
                            viewShow(this@MilepostListActivity.findViewById<TextView>(R.id.tv_audit_remark))
                            this@MilepostListActivity.findViewById<TextView>(R.id.tv_audit_remark).text =
                                toStringFormat(auditRemark, "-")
                            setRadius(context.dp2px(5), 3)
                        }
                    }
                }
            } ?: viewGone(findViewById<QMUIRoundLinearLayout>(R.id.fl_audit_status))

            orderType?.let {
                // Type 1 shows a site survey, type 2 a construction order, and any other value
                // shows equipment repair. A null type leaves the text unchanged.
                findViewById<TextView>(R.id.tv_order_type).text =
                    when (it) {
                        1 -> "现场勘查"
                        2 -> "施工下单"
                        else -> "设备维修"
                    }
            }

            allDays?.let {
                findViewById<QMUIRoundButton>(R.id.tv_show_days).run {
                    viewShow(this)
                    val span = SpanUtils.with(this)
                    span.append(it.toString())
                    // The gap is 6 dp converted to pixels; at density 3.0 that is 18 px, so 30
                    // days renders as "30", an 18 px space, then "天".
                    span.appendSpace((this@MilepostListActivity.resources.displayMetrics.density * 6.0F).toInt())
                    span.append("天")
                    span.create()
                }
            } ?: hide(findViewById<QMUIRoundButton>(R.id.tv_show_days))

            // The date is reformatted from yyyy-MM-dd with an empty placeholder, then followed by
            // the entry suffix. A null date hides the field.
            entryDate?.let {
                viewShow(findViewById<TextView>(R.id.tv_show_date))
                val date = formatWithPlaceholder(
                    it,
                    "yyyy-MM-dd",
                    "yyyy-MM-dd",
                    ""
                ) +"进场"
                findViewById<TextView>(R.id.tv_show_date).text = date
            } ?: hide(findViewById<TextView>(R.id.tv_show_date))

            // Clearing and rebuilding in place lets repeated reloads, after create, task selection
            // or delete, replace the rows instead of duplicating them.
            mList.clear()
            if (pageType == 0) {
                mList.add(
                    MilePostListBean(1)
                )
            } else {
                // 创建人姓名 + 电话，点击电话可拨打
                val tvNamePhone = findViewById<TextView>(R.id.tv_name_phone)
                val span = SpanUtils.with(tvNamePhone)
                span.append(toStringFormat(createrUserName, "-"))
                span.appendSpace(dp2px(6))
                span.append(splitPhone(createrUserPhone, "-"))
                span.setBackgroundColor(color(getActivity(), R.color.color_white))
                span.setClickSpan(
                    color(getActivity(), R.color.color_2f79f5), false
                ) {
                    createrUserPhone?.let {
                        callPhone(it)
                    }
                }
                span.create()
            }
            // Review and display modes append every milestone. Build mode inserts them before the
            // add entry: with [add], lastIndex is 0, so three milestones give [m1, m2, m3, add].
            // An empty list restores the empty state, and a null list adds nothing.
            mileposts?.let {
                when (pageType) {
                    in 1..Int.MAX_VALUE -> mList.addAll(it)
                    else -> if (it.isNotEmpty()) {
                        findViewById<EmptyLayout>(R.id.emptyView).decrementRetryCount()
                        mList.addAll(mList.lastIndex, it)
                    } else {
                        showEmptyView()
                    }
                }
            }
            // After the adapter is notified, the list scrolls back to the first row.
            mRvUtils.adapter.notifyDataSetChanged()
            mRvUtils.scrollToIndex(0, mList)
        }
    }

    /**
     * The contract properties return the lazily read intent extras.
     */
    override val orderId: String get() {
        return mOrderId
    }

    override val projectId: String get() {
        return mProjectId
    }

    /**
     * Used by the type resolver and the binder to read the mode.
     */
    private fun pageTypeOf(): Int {
        return pageType
    }

    /**
     * Receives the activity explicitly as owner and reads owner's mList on every bind, so it
     * always sees the current rows.
     */
    inner class MilepostAdapterBinder(private val owner: MilepostListActivity) : RecyclerHelper.ItemBinder {
        override fun bind(holder: EasyRVHolder, pos: Int) {
            val bean = owner.mList[pos]
            holder.itemView.also { itemView ->
                when (bean.ListType) {
                    // Milestone row. ListType 1 is the add-milestone button.
                    0 -> {
                        val dashTop = itemView.findViewById<View>(R.id.dash_top)
                        // The top dash is hidden on the first row. The bottom dash is hidden on
                        // the last milestone. In build mode the last milestone sits at lastIndex -
                        // 1 because the add entry follows it; for example, with [m1, m2, add], m2
                        // at position 1 hides its bottom dash.
                        if (pos == 0) {
                            owner.viewGone(dashTop)
                        } else {
                            owner.viewShow(dashTop)
                        }

                        if (owner.pageType > 0) {
                            if (pos == owner.mList.lastIndex) {
                                owner.viewGone(itemView.findViewById(R.id.dash_bottom))
                            } else {
                                owner.viewShow(itemView.findViewById(R.id.dash_bottom))
                            }
                        } else {
                            if (pos == owner.mList.lastIndex - 1) {
                                owner.viewGone(itemView.findViewById(R.id.dash_bottom))
                            } else {
                                owner.viewShow(itemView.findViewById(R.id.dash_bottom))
                            }
                        }

                        val tvIndexValue = itemView.findViewById<TextView>(R.id.tv_index_value)
                        // The milestone number is 1-based.
                        tvIndexValue.text = (pos + 1).formatIntString()

                        // With null details, neither the task container nor the add-task icon is
                        // touched in this bind.
                        bean.details?.run {
                            if (isNotEmpty()) {
                                owner.viewGone(itemView.findViewById(R.id.iv_add_task))
                                owner.viewShow(itemView.findViewById(R.id.ll_task_container))
                                itemView.findViewById<LinearLayout>(R.id.ll_task_container)
                                    .removeAllViews()
                                // Standard tasks (isCustomTask 0) are listed first and custom
                                // tasks (isCustomTask 1) after them. Tasks with any other value
                                // are not shown.
                                val normalList = arrayListOf<TaskInfoBean>()
                                for (detail in this) {
                                    if (detail.isCustomTask == 0) {
                                        normalList.add(detail)
                                    }
                                }
                                for (task in normalList) {
                                    addTaskDetailView(
                                        owner,
                                        itemView,
                                        task,
                                        R.layout.layout_task_detail
                                    )
                                }
                                val customList = arrayListOf<TaskInfoBean>()
                                for (detail in this) {
                                    if (detail.isCustomTask == 1) {
                                        customList.add(detail)
                                    }
                                }
                                for (task in customList) {
                                    addTaskDetailView(
                                        owner,
                                        itemView,
                                        task,
                                        R.layout.layout_task_custom
                                    )
                                }
                            } else {
                                owner.viewGone(itemView.findViewById(R.id.ll_task_container))
                                owner.viewShow(itemView.findViewById(R.id.iv_add_task))
                                // The add-task icon opens the task chooser only in build mode. It
                                // passes the milestone id with the order and project ids.
                                itemView.findViewById<View>(R.id.iv_add_task).singleClick {
                                    if (owner.pageTypeOf() <= 0) {
                                        //跳转任务选择页面
                                        ChoseTaskActivity.startForResult(
                                            owner.getActivity(),
                                            bean.milepostId.formatString(),
                                            owner.mOrderId,
                                            owner.mProjectId
                                        )
                                    }
                                }
                            }
                        }
                        // Tapping a whole row reopens the chooser only when tasks already exist
                        // and the screen is in build mode. Rows without tasks use the add-task
                        // icon instead.
                        itemView.setOnClickListener(DebouncedClickListener(200L) {
                            bean.details?.run {
                                if (isNotEmpty() && owner.pageTypeOf() <= 0) {
                                    //跳转任务选择页面
                                    ChoseTaskActivity.startForResult(owner.getActivity(),
                                        bean.milepostId.formatString(),
                                            owner.mOrderId,
                                            owner.mProjectId
                                    )
                                }
                            }
                        })
                        itemView.findViewById<View>(R.id.iv_delete_milepost).run {
                            // The delete icon appears only in build mode. Its tap sends the bound
                            // position and the milestone id, so deleteSuccess can remove that
                            // index.
                            visibility = if (owner.pageType > 0) View.GONE else View.VISIBLE
                            setOnClickListener(DebouncedClickListener(200L) {
                                //删除里程碑
                                owner.presenter?.deleteMilepost(
                                    pos,
                                    bean.milepostId.formatString()
                                )
                            })
                        }
                    }
                    1 -> {
                        // Add row: the default typeface and the create label are reset on each
                        // bind, and a tap asks the presenter to create a milestone; createSuccess
                        // then reloads the detail.
                        itemView.findViewById<QMUIRoundButton>(R.id.btn_add_milepost).run {
                            typeface = Typeface.DEFAULT
                            text = "创建里程碑"
                            setOnClickListener(DebouncedClickListener(200L) {
                                //创建里程碑
                                owner.presenter?.createMilepost()
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Built on the first tap of Submit and reused after that. Cancel does nothing beyond the
     * dialog's own handling, while confirm runs SubmitMilepostAction wrapped around
     * ConfirmSubmitMilepostAction for this activity.
     */
    private val rejectPopup by lazy {
        DialogHelper.createConfirmPopup(getActivity(),
            View.inflate(getActivity(), R.layout.dialog_common_tip, null).apply {
                findViewById<Button>(R.id.btn_cancel).text = "取消"
                findViewById<Button>(R.id.btn_save).text = "提交"
            }, "请确认内容无误后提交计划", EmptyAction.instance, SubmitMilepostAction(ConfirmSubmitMilepostAction(this))
        )
    }

    /**
     * Any presenter error is only shown as a toast, and the screen stays as it was.
     */
    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    /**
     * Unlike auditSuccess, this posts the project-management refresh without first checking that
     * the activity exists, then closes the screen.
     */
    override fun submitSuccess(responseInfo: String?) {
        "提交成功".showToastDefault()
        LiveEventBus.get("REFRASH_PROJECT_MANAGE", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    /**
     * Only request code 311 with RESULT_OK reloads the detail. Cancelled results and other request
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            311 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter?.requestMilepostDetail()
                }
            }
        }
    }
}
