/*
 * Shows one approval request, chosen by the integer page type extra: 20 for addition items, 21 for
 * a construction plan, 22 for completion, and 220 or 222 for read-only views of 20 and 22.
 * initView reads the intent extras lazily, hides or retitles sections for the mode and asks the
 * presenter for the matching detail. The presenter's results come back through the contract's View
 * callbacks, which fill text, photos, submitter and status. The approve and reject buttons open
 * full-screen popups whose confirm actions receive this activity, the input field and the popup.
 * On submitSuccess the activity shows a toast, posts LiveEventBus refresh events and finishes.
 */
package com.calvirex.module_home.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone

import app.home.listener.ApproveProjectAction
import app.home.listener.CancelPopupAction
import app.home.listener.HideProjectPopupAction
import app.home.listener.RejectProjectAction
import app.storage.RecyclerHelper
import app.storage.DebouncedClickListener
import app.util.click as clickWithTrigger
import app.util.dp2px as dpToPx

import com.blankj.utilcode.util.SpanUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.AddtionDetailInfoBean
import com.calvirex.module_base.bean.CompleteInfoBean
import com.calvirex.module_base.bean.MilepostDetailInfoBean
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.ProejctApprovalContract
import com.calvirex.module_home.mvp.presenter.ProjectApprovalPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

import kotlinx.android.synthetic.main.activity_project_approval.*
import kotlinx.android.synthetic.main.item_show_schedule.view.*
import app.format.splitPhone
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow
import app.format.setNormalFilterLength
import app.util.setNormalFilterLength

class ProjectApprovalActivity :
    BaseMvpActivity<ProejctApprovalContract.View, ProjectApprovalPresenter>(),
    ProejctApprovalContract.View,
    BGASortableNinePhotoLayout.Delegate {
    /**
     * Read on first access through lazy, so the intent must already be set; the same holds for the
     * other three extras below.
     */
    private val extraProjectId by lazy { intent.getStringExtra("EXTRA_PROJECT_ID").formatString() }
    private val extraOrderId by lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatString() }
    /**
     * A missing page_type falls back to 20, so the screen then opens in addition-approval mode.
     */
    private val extraPageType by lazy { intent.getIntExtra("page_type", 20) }
    private val extraDataId by lazy { intent.getStringExtra("extra_data_id").formatString() }

    /**
     * Only assigned in page type 21; the row binder reads it for lastIndex, so it must be set
     * before the adapter binds.
     */
    private lateinit var scheduleList: ArrayList<String>

    override fun getLayoutId() = R.layout.activity_project_approval

    override fun initView(rootView: View) {
        setStatusBarDark()
        // 220 and 222 share titles with 20 and 22; they differ only in the hidden bottom bar and
        // in how status is shown.
        top_bar.setTitle(when (pageTypeValue) {
            20, 220 -> "增项审批"
            21 -> "施工计划审批"
            22, 222 -> "完工审批"
            else -> "增项审批"
        })

        // Calls finish before overridePendingTransition so the exit plays the slide-out-right
        // animation instead of the default one.
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(
            DebouncedClickListener(200L) { finish();overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right) })
        when (pageTypeValue) {
            20, 220 -> {
                viewGone(rl_schedule_info)
                // 220 passes 20 as well, so the read-only view loads the same detail as the
                // approvable one.
                presenter?.requestApprovalDetail(20)
            }
            21 -> {
                //施工计划：隐藏增项内容，显示计划列表
                viewGone(tv_content_tag)
                viewGone(tv_addtion_content)
                viewGone(tv_post_tag)
                viewGone(tv_post_time)
                viewGone(tv_photo_tag)
                viewGone(snpl_addtions_photo)
                viewShow(rl_schedule_info)
                scheduleList = arrayListOf("11", "22", "33", "1")
                // ScheduleCellTypeProvider returns 0 for every view type, so every row uses
                // item_show_schedule.
                RecyclerHelper(rv_schedule_list).bindAdapter(
                    scheduleList, { holder, position ->
                        //首项隐藏上连线，末项隐藏下连线
                        holder.itemView.tv_top_line.isGone = position == 0
                        // With four entries lastIndex is 3, so only the fourth row hides its lower
                        // connector and the first hides its upper one.
                        holder.itemView.tv_bottom_line.isGone = position == scheduleList.lastIndex
                        // Numbering is one-based: position 0 shows "1".
                        holder.itemView.tv_show_num.text = "${position + 1}"
                        // Holders are recycled, so old content is cleared first; without this a
                        // rebound row would stack content views.
                        holder.itemView.ll_schedule_content.removeAllViews()
                        holder.itemView.ll_schedule_content.addView(
                            View.inflate(
                                holder.itemView.context,
                                R.layout.item_schedule_content,
                                null
                            ).apply {
                                // INVISIBLE rather than GONE keeps the add icon's space, so the
                                // row keeps its layout without offering an add action.
                                findViewById<ImageView>(R.id.iv_add_schedule).visibility = View.INVISIBLE
                            })
                    }, ScheduleCellTypeProvider, R.layout.item_show_schedule
                )
            }
            22, 222 -> {
                viewGone(rl_schedule_info)
                //修改标题
                tv_content_tag.text = "完工说明"
                tv_photo_tag.text = "完工照片"
                // 222 also requests with 22, the same as the approvable completion view.
                presenter?.requestApprovalDetail(22)
            }
        }
        // Set for every mode so that tapping a photo reaches onClickNinePhotoItem.
        snpl_addtions_photo.setDelegate(this)
        when (pageTypeValue) {
            // Read-only modes hide the approve and reject bar; the buttons are still wired below
            // but cannot be reached.
            220, 222 -> viewGone(view_bottom_approval)
            else -> viewShow(view_bottom_approval)
        }
        val btnNo = view_bottom_approval.findViewById<Button>(R.id.btn_no)
        btnNo.text = "驳回"
        btnNo.setOnClickListener(
            DebouncedClickListener(200L) {
                // this is the activity and it is the tapped button, which anchors the popup.
                showRejectDialog(this, it)
            }
        )
        val btnYes = view_bottom_approval.findViewById<Button>(R.id.btn_yes)
        btnYes.text = "通过"
        btnYes.setOnClickListener(
            DebouncedClickListener(200L) {
                showPassDialog(this, it)
            }
        )
    }

    companion object {
        /**
         * Builds a new popup on each tap, so no state from an earlier dialog carries over.
         */
        fun showRejectDialog(activity: ProjectApprovalActivity, anchorView: View) {
            val rejectContentView = View.inflate(
                activity.activity,
                R.layout.dialog_reject_layout,
                null
            )
            val rejectPopup = QMUIFullScreenPopup(activity.activity)
            rejectPopup.addView(rejectContentView)
            rejectContentView.findViewById<View>(R.id.tv_cancle).clickWithTrigger(
                block = HideProjectPopupAction(
                    rejectPopup
                )
            )
            val inputFilter = rejectContentView.findViewById<EditText>(R.id.et_dialog_input)
            // Passes 50 as the length for setNormalFilterLength on the reason input.
            activity.setNormalFilterLength(inputFilter, 50)
            // The action receives the activity, the input and the popup, so it can read the text
            // and dismiss the dialog.
            rejectContentView.findViewById<View>(R.id.tv_confirm).clickWithTrigger(
                block = RejectProjectAction(
                    activity,
                    inputFilter,
                    rejectPopup
                )
            )
            // Anchored to the tapped button.
            rejectPopup.show(anchorView)
        }

        /**
         * 通过申请
         */
        fun showPassDialog(activity: ProjectApprovalActivity, anchorView: View) {
            // Uses the reject dialog layout, then retitles it and sets its hint to remark below.
            val passContentView = View.inflate(
                activity.activity,
                R.layout.dialog_reject_layout,
                null
            )
            val passPopup = QMUIFullScreenPopup(activity.activity)
            passPopup.addView(passContentView)
            val inputFilter = passContentView.findViewById<EditText>(R.id.et_dialog_input)
            activity.setNormalFilterLength(inputFilter, 50)
            //设置标题
            inputFilter.hint = "备注"
            passContentView.findViewById<TextView>(R.id.tv_dialog_title).text = "备注"
            passContentView.findViewById<View>(R.id.tv_cancle).clickWithTrigger(
                block = CancelPopupAction(
                    passPopup
                )
            )
            // Like the reject path, the approve action receives the activity, the remark input and
            // the popup.
            passContentView.findViewById<View>(R.id.tv_confirm).clickWithTrigger(
                block = ApproveProjectAction(
                    activity,
                    inputFilter,
                    passPopup
                )
            )
            passPopup.show(anchorView)
        }
    }

    /**
     * 获得增项审批的详情
     */
    override fun getAddtionApprovalDetail(responseInfo: AddtionDetailInfoBean?) {
        // A null response leaves every view as initView set it.
        responseInfo?.let { res ->
            tv_addtion_content.text = (res.addItemsContent.toStringFormat("-"))
            //照片的显示
            res.addImages?.let { imageArray ->
                val images = arrayListOf<String>()
                // "a,b" gives ["a","b"]. An empty string gives no photo.
                if (imageArray.contains(",")) {
                    images.addAll(imageArray.split(","))
                } else if (imageArray.isNotEmpty()) {
                    images.add(imageArray)
                }
                // Replaces the photo grid's data; when addImages is null the grid keeps whatever
                // it had.
                snpl_addtions_photo.data = images
            }
            //提交人及电话
            SpanUtils.with(tv_submitter_name).apply {
                append(res.createrUserName.toStringFormat("-"))
                appendSpace(dpToPx(6))
                append(splitPhone(res.createrUserPhone, "-"))
                setClickSpan(activity.color(R.color.color_2f79f5), false) {
                    // Only a non-null phone triggers callPhone; a null phone leaves the span
                    // clickable with no effect.
                    res.createrUserPhone?.let { callPhone(it) }
                }
                // create() writes the built text into tv_submitter_name, since the builder was
                // started with that view.
                create()
            }
            tv_post_time.text = res.createTime.toSDF("yyyy-MM-dd HH:mm", "-")
            // The approval outcome is shown only in the read-only addition view; in mode 20 the
            // status views keep their layout defaults.
            if (pageTypeValue == 220) {
                //审批结果
                viewShow(ll_apply_status)
                // Status is a string here: "1" hides the banner, "-1" shows the red rejected style
                // and any other value, including null, shows the green passed style.
                when (res.status) {
                    "1" -> {
                        viewGone(ll_apply_status)
                    }
                    "-1" -> {
                        tv_apply_status.text = "驳回原因"
                        tv_apply_status.setTextColor(
                            activity.color(
                                R.color.color_ef2323
                            )
                        )
                        tv_apply_status.compoundDrawableEnd(R.mipmap.icon_apply_refused)
                        fl_apply_status.setBackgroundColor(
                            activity.color(
                                R.color.color_a6ffd8d8
                            )
                        )
                    }
                    else -> {
                        tv_apply_status.text = "增项审批通过"
                        tv_apply_status.setTextColor(
                            activity.color(
                                R.color.color_27ae60
                            )
                        )
                        tv_apply_status.compoundDrawableEnd(R.mipmap.icon_apply_pass)
                        fl_apply_status.setBackgroundColor(
                            activity.color(
                                R.color.color_a6dff3e8
                            )
                        )
                    }
                }
                // A non-empty remark fills the content frame; null or empty hides that frame.
                if (!res.auditRemark.isNullOrEmpty()) {
                    tv_apply_content.text = res.auditRemark
                } else {
                    viewGone(fl_apply_content)
                }
            }
        }
    }

    /**
     * 获得完工审批的详情
     */
    override fun getCompleteApprovalDetail(responseInfo: CompleteInfoBean?) {
        responseInfo?.let { res ->
            tv_addtion_content.text = (res.completeContent.toStringFormat("-"))
            //照片的显示
            res.completeImages?.let { imageArray ->
                val images = arrayListOf<String>()
                if (imageArray.contains(",")) {
                    images.addAll(imageArray.split(","))
                } else if (imageArray.isNotEmpty()) {
                    images.add(imageArray)
                }
                snpl_addtions_photo.data = images
            }
            //提交人及电话
            SpanUtils.with(tv_submitter_name).apply {
                append(res.createrUserName.toStringFormat("-"))
                appendSpace(dpToPx(6))
                append(splitPhone(res.createrUserPhone, "-"))
                setClickSpan(activity.color(R.color.color_2f79f5), false) {
                    res.createrUserPhone?.let { callPhone(it) }
                }
                create()
            }
            tv_post_time.text = res.createTime.toSDF("yyyy-MM-dd HH:mm", "-")
            // Unlike the addition path, this runs for both 22 and 222, so the status banner
            // appears even while approval is still possible.
            viewShow(ll_apply_status)
            // Status is an Int here: 1 means passed, 2 means rejected and any other value hides
            // the banner.
            when (res.status) {
                1 -> {
                    tv_apply_status.text = "完工审批通过"
                    tv_apply_status.setTextColor(
                        activity.color(
                            R.color.color_27ae60
                        )
                    )
                    // The icon goes at the start here, while the addition view puts it at the end.
                    tv_apply_status.setCompoundDrawableStart(R.mipmap.icon_apply_pass)
                    fl_apply_status.setBackgroundColor(
                        activity.color(
                            R.color.color_a6dff3e8
                        )
                    )
                }
                2 -> {
                    tv_apply_status.text = "驳回原因"
                    tv_apply_status.setTextColor(
                        activity.color(
                            R.color.color_ef2323
                        )
                    )
                    tv_apply_status.setCompoundDrawableStart(R.mipmap.icon_apply_refused)
                    fl_apply_status.setBackgroundColor(
                        activity.color(
                            R.color.color_a6ffd8d8
                        )
                    )
                }
                else -> {
                    viewGone(ll_apply_status)
                }
            }
            // The remark goes through formatString before the emptiness check and is shown when
            // the result is non-empty.
            if (responseInfo.auditRemark.formatString().isNotEmpty()) {
                tv_apply_content.text = responseInfo.auditRemark.formatString()
            } else {
                viewGone(fl_apply_content)
            }
        }
    }

    /**
     * 获得节点任务的详情
     */
    override fun getMilepostDetail(responseInfo: MilepostDetailInfoBean?) {
    }

    /**
     * The accessors below expose the intent extras and page type through the contract's View
     * interface.
     */
    override fun getProjectId(): String {
        return extraProjectId
    }

    override fun getOrderId(): String {
        return extraOrderId
    }

    override fun getDataId(): String {
        return extraDataId
    }

    override fun getPageType(): Int {
        return pageTypeValue
    }

    /**
     * 提交审批的回调
     */
    override fun submitSuccess(auditStatus: Int) {
        //展示是驳回还是通过的提示
        when (auditStatus) {
            // auditStatus 1 shows "approved"; every other value shows "rejected".
            1 -> "已通过"
            else -> "已驳回"
        }.showToastDefault()
        // Class.forName throws ClassNotFoundException if the named class is absent at runtime; the
        // refresh event is posted only when AppManager.hasActivity reports that screen.
        if (AppManager.hasActivity(Class.forName("com.calvirex.module_project.ui.ProjectManagerActivity"))) {
            LiveEventBus.get("REFRASH_PROJECT_MANAGE", Int::class.java).post(0)
        }
        if (AppManager.hasActivity(Class.forName("com.calvirex.module_order.ui.list.AddtionRecordActivity"))) {
            LiveEventBus.get("REFREASH_ADDTIONS_RECORD", Int::class.java).post(0)
        }
        // Posted on every success, unlike the two conditional refresh events above.
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
        // Finishes only after the events are posted; the slide-out animation matches the back
        // button.
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    /**
     * Wraps the lazy extra; initView and both detail callbacks branch on this value.
     */
    private val pageTypeValue: Int
        get() {
            return extraPageType
        }

    /**
     * Required by the Delegate interface; tapping an add item does nothing here.
     */
    override fun onClickAddNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        models: ArrayList<String>?
    ) {
    }

    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>?
    ) {
    }

    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>
    ) {
        // The static flag is set before launch so the gallery opens with long-press saving off.
        ImageGalleryActivity.longPressSave = false
        startActivity(Intent(this, ImageGalleryActivity::class.java).apply {
            // The gallery gets the full photo list and opens at the tapped index.
            this.putExtra("MEDIA_BEANS", models)
            this.putExtra("index", position)
        })
    }

    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        fromPosition: Int,
        toPosition: Int,
        models: ArrayList<String>?
    ) {
    }
}
