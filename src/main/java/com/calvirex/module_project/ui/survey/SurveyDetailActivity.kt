/*
 * Shows one survey report as a list of typed field rows loaded by the presenter. When opened with
 * data type 1, it also shows reject and approve buttons, and each opens a popup for a remark.
 * initView reads the intent extras, sets up the top bar and bottom buttons, and binds mList to the
 * recycler through a row binder and a layout-type resolver. It then asks the presenter for the
 * detail. getSurveryFormDetail fills the status banner, refills mList in place and refreshes the
 * adapter. postSuccess shows the outcome, posts refresh events and closes the screen.
 */
package com.calvirex.module_project.ui.survey

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.storage.RecyclerHelper
import app.survey.approval.SurveyApproveClickAction
import app.survey.approval.SurveyCancelPopupAction
import app.survey.approval.SurveyDismissPopupAction
import app.survey.approval.SurveyRejectClickAction
import app.util.AppUtils.formatSdf
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.util.onDebouncedClick as clickWithLimit
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.ChoseItemBean
import com.calvirex.module_base.bean.MultiChoseBean
import com.calvirex.module_base.bean.SurveyTemplateDetailBean
import com.calvirex.module_base.bean.TemplateFieldBean
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.SurveyDetailContract
import com.calvirex.module_project.mvp.presenter.SurveyDetailPresenter
import com.calvirex.module_project.ui.ProjectManagerActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.format.color
import app.format.drawable
import app.util.AppUtils.viewGone
import app.util.AppUtils.viewShow
import app.format.setNormalFilterLength
import app.util.setNormalFilterLength

/**
 * 勘查报告详情
 */
class SurveyDetailActivity : BaseMvpActivity<SurveyDetailContract.View, SurveyDetailPresenter>(),
        SurveyDetailContract.View {


    /**
     * Both ids are read from the launching intent the first time they are accessed. They are
     * exposed through the contract so the presenter can use them in its requests.
     */
    override val surveyRecordId: String by lazy { formatString(intent.getStringExtra("EXTRA_SURVEY_ID")) }
    override val projectId: String by lazy { formatString(intent.getStringExtra("EXTRA_PROJECT_ID")) }
    /**
     * Defaults to 0 when the extra is missing. Only the value 1 switches on approval mode, which
     * sets the approval title and shows the bottom buttons; any other value gives a view-only
     * detail screen.
     */
    private val dataType by lazy { intent.getIntExtra("EXTRA_DATA_TYPE", 0) }


    /**
     * Backing list shared by the row binder and the layout resolver, which both index it by
     * adapter position. It is created once in initView and later cleared and refilled in place, so
     * the adapter keeps the same list reference.
     */
    private lateinit var mList: ArrayList<TemplateFieldBean>


    override fun getLayoutId(): Int = R.layout.activity_survey_detail

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            setTitle(if (dataType == 1) "勘查报告审批" else "勘查报告详情")
            setBottomDividerAlpha(0)
            // The back button is debounced to 200 ms so repeated taps cannot call finish more than
            // once. The slide-out transition runs after finish.
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        when (dataType) {
            1 -> {
                viewShow(findViewById(R.id.bottom_view))
                findViewById<View>(R.id.bottom_view).findViewById<QMUIRoundButton>(R.id.btn_no).apply {
                    text = "驳回"
                    // The tapped button is passed on as the anchor view that the popup is shown
                    // from.
                    clickWithLimit {
                        showRejectDialog(this@SurveyDetailActivity, it)
                    }
                }
                findViewById<View>(R.id.bottom_view).findViewById<QMUIRoundButton>(R.id.btn_yes).apply {
                    text = "通过"
                    clickWithLimit {
                        showRemarkDialog(this@SurveyDetailActivity, it)
                    }
                }
            }
            else -> {
                viewGone(findViewById(R.id.bottom_view))
            }
        }
        // Must be assigned before bindAdapter, because the binder and resolver read mList by
        // position as soon as rows are laid out.
        mList = ArrayList()
        rvUtils = RecyclerHelper(findViewById<RecyclerView>(R.id.rv_widget_list))
        rvUtils.bindAdapter(mList, object : RecyclerHelper.ItemBinder {
            override fun bind(holder: EasyRVHolder, position: Int) {
                val data = mList[position]
                holder.itemView.apply {
                    // Each control type expects a specific row layout, chosen by the resolver
                    // below. A change to the types handled here must be mirrored there, or
                    // findViewById will look in the wrong layout.
                    when (data.controlType) {
                        8 -> {//图片类型
                            findViewById<TextView>(R.id.tv_item_title).text = formatString(data.fieldName)
                            findViewById<BGASortableNinePhotoLayout>(R.id.snpl_widget_images).apply {
                                val sPathList = ArrayList<String>()
                                // materialModel holds comma-separated paths, so "a.jpg,b.jpg"
                                // becomes two entries. The emptiness check matters because
                                // splitting an empty string yields one empty entry, which would
                                // show a blank image.
                                if (formatString(data.materialModel).isNotEmpty()) {
                                    formatString(data.materialModel).split(",").forEach {
                                        sPathList.add(it)
                                    }
                                }
                                setData(sPathList)
                                // Only a tap on an existing image does anything here: it opens the
                                // gallery at the tapped index with the full path list. Add, delete
                                // and reorder callbacks are left empty.
                                setDelegate(object : BGASortableNinePhotoLayout.Delegate {
                                    override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: ArrayList<String>?) {
                                    }

                                    override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>?) {
                                    }

                                    override fun onClickNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>) {
                                        ImageGalleryActivity.start(this@SurveyDetailActivity.activity, models, position)
                                    }

                                    override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: ArrayList<String>?) {
                                    }
                                })
                            }
                        }
                        5 -> {//材料
                            viewShow(findViewById(R.id.tv_item_title))
                            findViewById<TextView>(R.id.tv_item_title).text = formatString(data.fieldName)
                            // The value cell is replaced by a clickable blue "查看" span followed by
                            // a right-arrow image, instead of showing raw text.
                            SpanUtils.with(findViewById<TextView>(R.id.tv_item_value))
                                    .append("查看")
                                    .setClickSpan(color(activity, R.color.color_2e78f5), false, View.OnClickListener {
                                        // The bundle is built at click time from the row's current
                                        // data. The info bean is added only when at least one path
                                        // exists, so with an empty materialModel the route opens
                                        // with an empty bundle.
                                        val bundle = Bundle()
                                        val sPahtList = ArrayList<String>()
                                        if (formatString(data.materialModel).isNotEmpty()) {
                                            formatString(data.materialModel).split(",").forEach {
                                                sPahtList.add(it)
                                            }
                                        }
                                        if (sPahtList.isNotEmpty()) {
                                            val infoBean = MultiChoseBean()
                                            infoBean.itemList = sPahtList.map { ChoseItemBean(it) }.toMutableList()
                                            bundle.putSerializable("EXTRA_INFO_BEAN", infoBean)
                                        }
                                        startUriWithParams(activity, "/viewinfo_list", bundle)
                                    })
                                    .appendImage(R.mipmap.icon_right_blue, SpanUtils.ALIGN_TOP)
                                    .create()
                        }
                        9 -> {//说明
                            // Explanation rows show only controlTips in the value view; no title
                            // is set for this type.
                            SpanUtils.with(findViewById<TextView>(R.id.tv_item_value))
                                    .append(formatString(data.controlTips))
                                    .create()
                        }
                        else -> {
                            // The title is shown explicitly because rows are recycled, and the
                            // value is materialModel shown as plain text.
                            viewShow(findViewById(R.id.tv_item_title))
                            findViewById<TextView>(R.id.tv_item_title).text = formatString(data.fieldName)
                            SpanUtils.with(findViewById<TextView>(R.id.tv_item_value))
                                    .append(formatString(data.materialModel))
                                    .create()
                        }
                    }
                }
            }
        }, object : RecyclerHelper.LayoutTypeResolver {
            // Maps control type 8 to view type 1 and 9 to view type 2; every other type, including
            // 5, gets 0. For example, a field with controlType 5 uses the same view type as plain
            // text rows.
            override fun setMultiCellView(position: Int): Int {
                val data = mList[position]
                return when (data.controlType) {
                    8 -> 1
                    9 -> 2
                    else -> 0
                }
            }
        }, R.layout.item_widget_text, R.layout.item_widget_images, R.layout.item_widget_expire)
        // Requested only after the adapter is bound, so the callback can fill mList and refresh
        // the recycler.
        presenter?.requsetSurveryFormDetail()
    }


    /**
     * Clears mList before reading the response, so each result replaces the rows instead of
     * appending to them.
     */
    @SuppressLint("SetTextI18n")
    override fun getSurveryFormDetail(respose: SurveyTemplateDetailBean?) {
        mList.clear()
        respose?.apply {
            findViewById<TextView>(R.id.tv_top_value).apply {
                // Shows the formatted submit time and the submitter name on two lines.
                text = "${formatSdf(submitTime)}\n${formatString(submitUserName)}"
            }
            findViewById<TextView>(R.id.tv_show_status).apply {
                val remarkText = this@SurveyDetailActivity.findViewById<TextView>(R.id.tv_reject_info)
                // Status -1 shows a red rejection banner with the audit remark, 0 and 1 hide the
                // banner, and 9 shows a green approval banner. Any other value leaves the banner
                // views as they were.
                when (status) {
                    -1 -> {//驳回
                        viewShow(this@SurveyDetailActivity.findViewById(R.id.top_reject))
                        text = "驳回原因"
                        setTextColor(color(activity, R.color.color_ef2323))
                        compoundDrawableStart(R.mipmap.icon_apply_refused)
                        background = drawable(activity, R.drawable.top_ffd8d8_5pt)
                        remarkText.text = formatString(auditRemark)
                    }
                    1, 0 -> {
                        viewGone(this@SurveyDetailActivity.findViewById(R.id.top_reject))
                    }
                    9 -> {//通过
                        viewShow(this@SurveyDetailActivity.findViewById(R.id.top_reject))
                        text = "勘查报告审批通过"
                        setTextColor(color(activity, R.color.color_27ae60))
                        compoundDrawableStart(R.mipmap.icon_apply_pass)
                        background = drawable(activity, R.drawable.top_dff3e8_5pt)
                        // With no remark, the remark text is hidden and the square background
                        // replaces the top-only one, since nothing sits below the header.
                        if (formatString(auditRemark).isEmpty()) {
                            background = drawable(activity, R.drawable.square_dff3e8_5pt)
                            viewGone(remarkText)
                        } else {
                            remarkText.text = formatString(auditRemark)
                        }
                    }
                }
            }
            // A null field list is treated as empty, so the recycler still refreshes and shows no
            // rows.
            var list = this.fields
            if (list == null) {
                list = ArrayList()
            }
            mList.addAll(list)
            rvUtils.adapter.notifyDataSetChanged()
        }
    }


    /**
     * approvalType 1 shows the passed toast, and any other value shows the rejected toast.
     */
    override fun postSuccess(approvalType: Int) {
        showToastDefault(when (approvalType) {
            1 -> "已通过"
            else -> "已驳回"
        })
        // The project-manage refresh event is posted only while ProjectManagerActivity is in the
        // activity stack. The order list filter event is always posted with 0 before the screen
        // closes.
        if (AppManager.hasActivity(ProjectManagerActivity::class.java)) {
            LiveEventBus.get("REFRASH_PROJECT_MANAGE", Int::class.java).post(0)
        }
        LiveEventBus.get("ORDER_LIST_FILTER", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    /**
     * Both helpers take the activity as their first argument and the tapped button as the anchor
     * view for the popup.
     */
    companion object {
        /**
         * 通过确定输入
         */
        @JvmStatic
        fun showRemarkDialog(activity: SurveyDetailActivity, view: View) {
            // Reuses the reject dialog layout but retitles it and sets the hint to 备注. Input is
            // limited to 50 characters through setNormalFilterLength.
            val dialogView = View.inflate(activity.activity, R.layout.dialog_reject_layout, null)
            val popup = QMUIFullScreenPopup(activity.activity)
            popup.addView(dialogView)
            dialogView.findViewById<TextView>(R.id.tv_dialog_title).text = "备注"
            // Cancel only dismisses the popup. Confirm hands the activity, the input field and the
            // popup to SurveyApproveClickAction.
            dialogView.findViewById<View>(R.id.tv_cancle).clickWithLimit(action = SurveyDismissPopupAction(popup))
            val dialogEdit = dialogView.findViewById<EditText>(R.id.et_dialog_input).apply {
                hint = "备注"
                activity.setNormalFilterLength(this, 50)
            }
            dialogView.findViewById<View>(R.id.tv_confirm).clickWithLimit(action = SurveyApproveClickAction(activity, dialogEdit, popup))
            popup.show(view)
        }

        /**
         * 不通过确定输入
         */
        @JvmStatic
        fun showRejectDialog(activity: SurveyDetailActivity, view: View) {
            // Keeps the layout's own title and hint and applies the 50-character limit to the
            // input.
            val dialogView = View.inflate(activity.activity, R.layout.dialog_reject_layout, null)
            dialogView.findViewById<EditText>(R.id.et_dialog_input).apply {
                activity.setNormalFilterLength(this, 50)
            }
            val popup = QMUIFullScreenPopup(activity.activity)
            popup.addView(dialogView)
            // Cancel goes through SurveyCancelPopupAction, and confirm hands the activity, the
            // input field and the popup to SurveyRejectClickAction.
            dialogView.findViewById<View>(R.id.tv_cancle).clickWithLimit(action = SurveyCancelPopupAction(popup))
            val dialogEdit = dialogView.findViewById<EditText>(R.id.et_dialog_input).apply {
                activity.setNormalFilterLength(this, 50)
            }
            dialogView.findViewById<View>(R.id.tv_confirm).clickWithLimit(action = SurveyRejectClickAction(activity, dialogEdit, popup))
            popup.show(view)
        }
    }
}
