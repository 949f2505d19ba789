/*
 * Shows one team member's details from the launch intent and lets the user delete that member.
 * start puts a page type and a TeampersonListBean into the intent, and both are read lazily when
 * initView first uses them. initView builds the top bar, fills two text blocks whose lines must
 * match, and loads two photo grids. When the page type is 1 and the member is not a leader, a
 * top-bar button opens a confirm popup that is built once, and its confirm action receives this
 * activity. deleteSuccess and showError report the result, and deleteSuccess also posts a refresh
 * event and closes the page.
 */
package com.calvirex.module_mine.ui.outsource

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.dialog.DialogHelper
import app.mine.outsource.OutsourceDeleteAction
import app.customer.callbacks.NoOpAction as OutsourceNoOpCallback
import unnamed.TeamChoiceClickListener
import app.storage.AmountRanges
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.TeampersonListBean
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.MemberDetailContract
import com.calvirex.module_mine.mvp.presenter.MemberDetailPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import kotlinx.android.synthetic.main.activity_member_detail.*
import app.format.color
import app.format.drawable

class MemberDetailActivity : BaseMvpActivity<MemberDetailContract.View, MemberDetailPresenter>(),
    MemberDetailContract.View {

    companion object Launcher {
        /**
         * The extra keys must match those read by pageType and infoBean. The bean is read back
         * with getSerializableExtra, so it travels as a Serializable.
         */
        fun start(ctx: Context, pageType: Int, teammateInfoBean: TeampersonListBean) {
            ctx.startActivity(
                Intent(ctx, MemberDetailActivity::class.java)
                    .putExtra("EXTRA_PAGE_TYPE", pageType)
                    .putExtra("EXTRA_INFO_BEAN", teammateInfoBean)
            )
        }
    }

    /**
     * Defaults to 0 when the extra is missing, so the delete button appears only when the caller
     * passes 1.
     */
    private val pageType: Int by lazy {
        intent.getIntExtra("EXTRA_PAGE_TYPE", 0)
    }

    // This is null when the extra is missing or of another type. Then no values are shown, and
    // getDeptId and getUserId_2 return "".
    val infoBean: TeampersonListBean? by lazy {
        intent.getSerializableExtra("EXTRA_INFO_BEAN") as? TeampersonListBean
    }

    /**
     * Built on the first delete tap and reused after that. The title passed is empty,
     * OutsourceNoOpCallback.instance handles cancel, and OutsourceDeleteAction, given this
     * activity, handles confirm.
     */
    private val deleteDialog: QMUIFullScreenPopup by lazy {
        val centerContentView = View.inflate(activity, R.layout.dialog_common_tip, null)
        centerContentView.findViewById<Button>(R.id.btn_cancel).text = "取消"
        centerContentView.findViewById<Button>(R.id.btn_save).text = "确定"
        DialogHelper.createConfirmPopup(
            activity,
            centerContentView,
            "",
            OutsourceNoOpCallback.instance,
            OutsourceDeleteAction(this)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_detail
    }

    override fun initView(rootView: View) {
        setStatusBarDark()

        top_bar.setTitle("成员信息")
        top_bar.setBottomDividerAlpha(0)

        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            .setOnClickListener(DebouncedClickListener(200L) {
                finish()
                // Applied right after finish to set the exit animation. deleteSuccess leaves the
                // page the same way.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })

        // 删除按钮：仅页面类型为 1 时显示
        if (pageType == 1) {
            // 是负责人不显示删除按钮
            if (infoBean?.isLeader != 1) {
                top_bar.addRightTextButton("删除该成员", R.id.iv_right_btn).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
                    setTextColor(color(activity, R.color.color_2e78f5))
                }.setOnClickListener(DebouncedClickListener(200L) {
                    // The message text is set through the popup's decorView after show, on every
                    // tap.
                    deleteDialog.show(it)
                    deleteDialog.decorView.findViewById<TextView>(R.id.tv_notify_content).setText("是否删除该成员？")
                })
            }
        }

        // These are seven label lines. tv_right_value below must produce exactly seven lines in
        // the same order, or labels and values no longer line up.
        SpanUtils.with(tv_left_tag)
            .appendLine("姓名").appendLine("联系方式").appendLine("工作时间段").appendLine("服务地区")
            .appendLine("承接体量").appendLine("服务设备").append("专业")
            .create()

        // Both grids share one delegate, so a tap in either grid opens the gallery on that grid's
        // own list.
        snpl_id_photos.setDelegate(photosDelegate)
        snpl_other_photos.setDelegate(photosDelegate)

        infoBean?.let {
            val rightIcon = drawable(activity, R.mipmap.icon_right_blue)
            // Each lookup falls back to an empty line when nothing matches, which keeps the rows
            // lined up. For example, when workingHours.asText() gives "2", the line reads 夜班. The
            // two 查看 links fill the service-area and service-device rows. setClickSpan applies to
            // the text appended just before it, and TeamChoiceClickListener gets 0 or 1 to tell
            // those two rows apart.
            SpanUtils.with(tv_right_value)
                .appendLine(it.realName.orEmpty()).setForegroundColor(color(this, R.color.color_333333))
                .appendLine(it.phone.asPhone())
                // 工作时间段：1 日班，2 夜班，3 不限
                .appendLine(
                    arrayListOf("日班" to "1", "夜班" to "2", "不限" to "3")
                        .find { pair -> pair.second == it.workingHours.asText() }?.first.orEmpty()
                )
                .setForegroundColor(color(this, R.color.color_333333))
                .append("查看").setClickSpan(
                    color(activity, R.color.color_2f79f5),
                    false,
                    TeamChoiceClickListener(0, this, it)
                )
                .appendImage(rightIcon, 3)
                .appendLine()
                .appendLine(
                    AmountRanges.getList()
                        .find { pair -> pair.second == it.rang.asText() }?.first.orEmpty()
                )
                .append("查看").setClickSpan(
                    color(activity, R.color.color_2f79f5), false, TeamChoiceClickListener(1, this, it)
                )
                .appendImage(rightIcon, 3)
                .appendLine()
                .append(it.major.orEmpty())
                .create()

            // The empty check is needed because splitting an empty string on "," yields one blank
            // entry, which would reach the grid as a photo path. A value of "a.jpg,b.jpg" gives
            // two photos.
            if (it.upload.orEmpty().isNotEmpty()) {
                val photoPaths = ArrayList<String>()
                photoPaths.addAll(it.upload.orEmpty().split(","))
                snpl_id_photos.setData(photoPaths)
            } else {
                tv_id_empty.viewShow()
            }

            // The same rule applies to the other photos: they fill snpl_other_photos, or
            // tv_other_empty is shown instead.
            if (it.otherUpload.orEmpty().isNotEmpty()) {
                val photoPaths = ArrayList<String>()
                photoPaths.addAll(it.otherUpload.orEmpty().split(","))
                snpl_other_photos.setData(photoPaths)
            } else {
                tv_other_empty.viewShow()
            }
        }
    }

    /**
     * This is a plain property, so it is created during construction, before initView installs it
     * on both grids. Only item taps do anything; the add, delete and reorder callbacks are empty.
     */
    private val photosDelegate = object : BGASortableNinePhotoLayout.Delegate {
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
            // Opens the gallery with the tapped grid's whole list, starting at the tapped index.
            ImageGalleryActivity.start(activity, models, position)
        }

        override fun onNinePhotoItemExchanged(
            sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
            fromPosition: Int,
            toPosition: Int,
            models: ArrayList<String>?
        ) {
        }
    }

    override fun getDeptId(): String {
        return infoBean?.deptId.orEmpty()
    }

    override fun getUserId_2(): String {
        return infoBean?.userId.orEmpty()
    }

    override fun deleteSuccess() {
        "删除成功".showToastDefault()
        // Posts 0 under the REFRESH_DATA_LIST key with type Int, so observers of that key can
        // reload before this page closes.
        LiveEventBus.get("REFRESH_DATA_LIST", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }
}
