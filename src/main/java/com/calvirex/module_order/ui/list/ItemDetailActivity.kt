/*
 * Shows a read-only detail screen for one of three record kinds: an add-item entry, a completion
 * entry, or a daily report. initView picks the mode, taking a push-notification extra first and
 * falling back to ItemConfig.mListType. Add-item and completion modes ask the presenter for data,
 * and the screen is filled later in getAddtionDetailInfo or getCompleteInfo. Daily mode parses a
 * JSON list from the intent and pages through it locally with previous and next buttons. All modes
 * share one photo grid, and tapping a photo opens ImageGalleryActivity.
 */
package com.calvirex.module_order.ui.list

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.click as clickWithTrigger
import app.util.dp2px
import app.storage.DebouncedClickListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.AddtionDetailInfoBean
import com.calvirex.module_base.bean.CompleteInfoBean
import com.calvirex.module_base.bean.DailyBean
import com.calvirex.module_base.bean.ItemConfig
import com.calvirex.module_base.bean.ListRecordBean
import com.calvirex.module_base.bean.PushNotificationBean
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.ItemDetailContract
import com.calvirex.module_order.mvp.presenter.ItemDetailPresenter
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import app.format.toStringFormat

/**
 *    desc   : 日报、完工及增项详情
 */
class ItemDetailActivity : BaseMvpActivity<ItemDetailContract.View, ItemDetailPresenter>(), ItemDetailContract.View,
    BGASortableNinePhotoLayout.Delegate {

    /**
     * Read from the intent once, on first access, like the other lazy extras below; it is returned
     * through getPorjectId.
     */
    private val extraProjectId: String by lazy { intent.getStringExtra("EXTRA_PROJECT_ID").toStringOrEmpty() }

    /*推送过来的推送消息实体类*/
    private val pushBean: PushNotificationBean? by lazy {
        // The safe cast gives null when the extra is missing or of another type, and that null
        // sends initView down the non-push branch.
        intent.getSerializableExtra("EXTRA_PUSH_BEAN") as? PushNotificationBean
    }
    private val extraOrderId: String by lazy { intent.getStringExtra("EXTRA_ORDER_ID").toStringOrEmpty() }
    /**
     * Falls back to a fresh ListRecordBean when the extra is absent; the add-item id for the
     * non-push path is taken from this object.
     */
    private val listRecord: ListRecordBean by lazy { (intent.getSerializableExtra("EXTRA_ADDTION_INFO") ?: ListRecordBean()) as ListRecordBean }

    /**
     * Defaults to 0 when the key is missing, and becomes the starting dailyIndex in daily mode.
     */
    private val itemPosition: Int by lazy { intent.getIntExtra("EXTRA_ITEM_POSTION", 0) }
    private val dailyInfo: String by lazy { intent.getStringExtra("EXTRA_DAILY_INFO").toStringOrEmpty() }

    /**
     * Assigned only on the non-push branch of initView. On the push path it stays uninitialised,
     * so refreshDailyView must not run there or it throws UninitializedPropertyAccessException.
     */
    lateinit var dailyList: ArrayList<DailyBean>
    /**
     * Position of the daily entry on screen; the previous and next handlers keep it between 0 and
     * dailyList.lastIndex.
     */
    var dailyIndex = 0

    override fun getLayoutId(): Int = R.layout.activity_item_detail

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)!!
        topBar.setBottomDividerAlpha(0)
        // The close button is debounced at 200 ms, and it finishes with a slide-out-right
        // animation instead of the default transition.
        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })

        // A push bean takes priority over ItemConfig.mListType; from a push, only add-item or
        // completion can be shown, never a daily report.
        pushBean?.apply {
            // 从推送进来的内容是增项或完工
            when(this.listType) {
                // listType 1 is add-item, with the id taken from the push payload. Every other
                // listType falls through to the completion layout.
                1 -> {
                    presenter?.requestAddtionDetailInfo(this.orderAddItemsId.toStringOrEmpty())
                }
                else -> {
                    // Completion mode hides the paging row and shows the status and remark blocks
                    // before requesting data; getCompleteInfo may hide them again, depending on
                    // status and remark.
                    findViewById<LinearLayout>(R.id.ll_page_action)!!.viewGone()
                    findViewById<QMUIRoundLinearLayout>(R.id.ll_apply_status)!!.viewShow()
                    findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_content)!!.viewShow()
                    findViewById<TextView>(R.id.tv_submit_time)!!.viewShow()

                    findViewById<TextView>(R.id.tv_top_title)!!.text = "完工内容"
                    findViewById<TextView>(R.id.tv_content_title)!!.text = "完工内容"
                    findViewById<TextView>(R.id.tv_photo_title)!!.text = "完工照片"
                    presenter?.requestCompleteInfo()
                }
            }
        } ?: run {
            // Set to an empty list on every non-push path, so the property is initialised even in
            // add-item and completion modes.
            dailyList = ArrayList()
            // 按列表类型显示增项、完工或日报
            when(ItemConfig.mListType) {
                1 -> {
                    presenter?.requestAddtionDetailInfo(listRecord.orderAddItemsId.toStringOrEmpty())
                }
                2 -> {
                    findViewById<LinearLayout>(R.id.ll_page_action)!!.viewGone()
                    findViewById<QMUIRoundLinearLayout>(R.id.ll_apply_status)!!.viewShow()
                    findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_content)!!.viewShow()
                    findViewById<TextView>(R.id.tv_submit_time)!!.viewShow()

                    findViewById<TextView>(R.id.tv_top_title)!!.text = "完工内容"
                    findViewById<TextView>(R.id.tv_content_title)!!.text = "完工内容"
                    findViewById<TextView>(R.id.tv_photo_title)!!.text = "完工照片"
                    presenter?.requestCompleteInfo()
                }
                else -> {
                    findViewById<LinearLayout>(R.id.ll_page_action)!!.viewShow()
                    findViewById<QMUIRoundLinearLayout>(R.id.ll_apply_status)!!.viewGone()
                    findViewById<TextView>(R.id.tv_top_title)!!.text = "日报"
                    findViewById<TextView>(R.id.tv_content_title)!!.text = "今日完成"
                    findViewById<TextView>(R.id.tv_photo_title)!!.text = "关键工艺"
                    // A TypeToken is needed because ArrayList<DailyBean> loses its element type at
                    // runtime, and without it Gson could not build DailyBean items.
                    dailyList = GsonUtils.fromJson<ArrayList<DailyBean>>(
                        dailyInfo, object : TypeToken<ArrayList<DailyBean>>() {}.type
                    )
                    // Starts at the tapped entry: an itemPosition of 3 shows the fourth report
                    // first.
                    dailyIndex = itemPosition
                    refreshDailyView()
                    findViewById<QMUIRoundButton>(R.id.btn_previous)!!.clickWithTrigger {
                        // The edge checks show a toast instead of moving. With 5 entries at index
                        // 4, next stays on 4, and at index 0, previous stays on 0.
                        if (dailyIndex == 0) {
                            "已经是第一条了".showToastDefault()
                        } else {
                            dailyIndex -= 1
                            refreshDailyView()
                        }
                    }
                    findViewById<QMUIRoundButton>(R.id.btn_next)!!.clickWithTrigger {
                        if (dailyIndex == (dailyList.lastIndex)) {
                            "已经是最后一条了".showToastDefault()
                        } else {
                            dailyIndex += 1
                            refreshDailyView()
                        }
                    }
                }
            }
        }

        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo)!!.setDelegate(this)

    }

    /**
     * Shows dailyList[dailyIndex] and replaces the grid contents with setData. An empty list, or
     * an itemPosition past the end, throws IndexOutOfBoundsException here.
     */
    fun refreshDailyView() {
        val bean = dailyList[dailyIndex]
        findViewById<TextView>(R.id.tv_show_date)!!.text =
            bean.createTime.toSDF("yyyy-MM-dd HH:mm", "-")
        findViewById<TextView>(R.id.tv_daily_content)!!.text = bean.dailyContent.toStringFormat("-")

        // When dailyImages is null, the grid is cleared with an empty list.
        bean.dailyImages?.also {
            val files = ArrayList<String>()
            // Splits comma-separated image paths, so "a.jpg,b.jpg" becomes two entries and a value
            // without a comma becomes one.
            if (it.contains(",")) {
                files.addAll(it.split(","))
            } else {
                files.add(it)
            }
            findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo)!!.setData(files)
        } ?: findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo)!!.setData(ArrayList())
    }

    /**
     * Presenter callback for add-item mode; a null response leaves the screen as initView set it.
     * The date row is hidden because the submit time is shown instead.
     */
    override fun getAddtionDetailInfo(response: AddtionDetailInfoBean?) {
        response?.apply {
            findViewById<TextView>(R.id.tv_submit_time)!!.viewShow()
            findViewById<QMUIRoundLinearLayout>(R.id.ll_apply_status)!!.viewShow()
            findViewById<LinearLayout>(R.id.ll_page_action)!!.viewGone()
            findViewById<TextView>(R.id.tv_show_date)!!.viewGone()

            findViewById<TextView>(R.id.tv_content_title)!!.text = "增项内容"
            findViewById<TextView>(R.id.tv_top_title)!!.text = "增项内容"
            findViewById<TextView>(R.id.tv_photo_title)!!.text = "增项照片"

            findViewById<TextView>(R.id.tv_daily_content)!!.text = this.addItemsContent.toStringFormat("-")
            this.addImages?.also {
                val files = ArrayList<String>()
                if (it.contains(",")) {
                    files.addAll(it.split(","))
                } else {
                    files.add(it)
                }
                // addMoreData appends to what the grid already holds, unlike setData in
                // refreshDailyView, which replaces it.
                findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo)!!.addMoreData(files)
            }

            val textView = findViewById<TextView>(R.id.tv_submit_time)
            // SpanUtils builds the label, a 12 dp gap and the formatted time, and create() writes
            // the result into the TextView given to with().
            val spanUtils = SpanUtils.with(textView)
            spanUtils.append("提交日期:")
            spanUtils.appendSpace(this@ItemDetailActivity.dp2px(12))
            spanUtils.append(this.createTime?.let { it.formatSdf("yyyy-MM-dd HH:mm") }.toStringFormat("-"))
            spanUtils.create()
            // Add-item status codes: 1 hides the status block, -1 shows the red rejected style,
            // and any other value, including one that fails to parse, shows the green approved
            // style.
            when(this.status.toSafeIntWrap()) {
                1 -> {
                    findViewById<QMUIRoundLinearLayout>(R.id.ll_apply_status)!!.viewGone()
                }
                -1 -> {
                    findViewById<TextView>(R.id.tv_apply_status)!!.text = "驳回原因"
                    findViewById<TextView>(R.id.tv_apply_status)!!.setTextColor(activity.color(R.color.color_ef2323))
                    findViewById<TextView>(R.id.tv_apply_status)!!.setCompoundDrawableStart(R.mipmap.icon_apply_refused)
                    findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_status)!!
                        .setBackgroundColor(activity.color(R.color.color_a6ffd8d8))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_apply_status)!!.text = "增项审核通过"
                    findViewById<TextView>(R.id.tv_apply_status)!!.setTextColor(activity.color(R.color.color_27ae60))
                    findViewById<TextView>(R.id.tv_apply_status)!!.setCompoundDrawableStart(R.mipmap.icon_apply_pass)
                    findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_status)!!
                        .setBackgroundColor(activity.color(R.color.color_a6dff3e8))
                }
            }
            // The remark box is shown only when auditRemark has text; otherwise its whole frame is
            // hidden.
            if (this.auditRemark.toStringOrEmpty().isNotEmpty()) {
                findViewById<TextView>(R.id.tv_apply_content)!!.text = this.auditRemark.toStringOrEmpty()
            } else {
                findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_content)!!.viewGone()
            }
        }

    }

    /**
     * Presenter callback for completion mode; it fills the same views as the add-item callback,
     * and a null response changes nothing.
     */
    override fun getCompleteInfo(reponseInfo: CompleteInfoBean?) {
        reponseInfo?.apply {
            findViewById<TextView>(R.id.tv_daily_content)!!.text = this.completeContent.toStringFormat("-")
            this.completeImages?.also {
                val files = ArrayList<String>()
                if (it.contains(",")) {
                    files.addAll(it.split(","))
                } else {
                    files.add(it)
                }
                // Appends the images to the grid, in the same way as the add-item callback.
                findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo)!!.addMoreData(files)
            }

            val textView = findViewById<TextView>(R.id.tv_submit_time)
            val spanUtils = SpanUtils.with(textView)
            spanUtils.append("提交日期")
            spanUtils.appendSpace(this@ItemDetailActivity.dp2px(12))
            spanUtils.append(this.createTime?.let { it.formatSdf() }.toStringFormat("-"))
            spanUtils.create()

            // Completion status codes differ from add-item ones: 1 shows approved, 2 shows
            // rejected, and anything else hides the status block.
            when(this.status) {
                1 -> {
                    findViewById<TextView>(R.id.tv_apply_status)!!.text = "完工审核通过"
                    findViewById<TextView>(R.id.tv_apply_status)!!.setTextColor(activity.color(R.color.color_27ae60))
                    findViewById<TextView>(R.id.tv_apply_status)!!.setCompoundDrawableStart(R.mipmap.icon_apply_pass)
                    findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_status)!!
                        .setBackgroundColor(activity.color(R.color.color_a6dff3e8))
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_apply_status)!!.text = "驳回原因"
                    findViewById<TextView>(R.id.tv_apply_status)!!.setTextColor(activity.color(R.color.color_ef2323))
                    findViewById<TextView>(R.id.tv_apply_status)!!.setCompoundDrawableStart(R.mipmap.icon_apply_refused)
                    findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_status)!!
                        .setBackgroundColor(activity.color(R.color.color_a6ffd8d8))
                }
                else -> {
                    findViewById<QMUIRoundLinearLayout>(R.id.ll_apply_status)!!.viewGone()
                }
            }
            // Same rule as the add-item remark: show the text when present, otherwise hide the
            // frame.
            if (this.auditRemark.isEmptyOrNull().not()) {
                findViewById<TextView>(R.id.tv_apply_content)!!.text = this.auditRemark.toStringFormat("-")
            } else {
                findViewById<QMUIRoundFrameLayout>(R.id.fl_apply_content)!!.viewGone()
            }
        }
    }

    /**
     * Returns the order id read from the intent.
     */
    override fun getOrderId(): String = extraOrderId

    override fun getPorjectId(): String = extraProjectId

    /**
     * Left empty: this screen never adds photos to the grid.
     */
    override fun onClickAddNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        models: ArrayList<String>?
    ) {
    }

    /**
     * Opens the gallery on the tapped image, passing the whole list so the viewer can swipe
     * through the other photos.
     */
    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>,
    ) {
        val context = activity
        // longPressSave is a static flag on ImageGalleryActivity, so setting it to false here also
        // applies to any later gallery launch until other code changes it.
        ImageGalleryActivity.longPressSave = false
        val intent = Intent(context, ImageGalleryActivity::class.java)
        intent.putExtra("MEDIA_BEANS", models)
        intent.putExtra("index", position)
        context.startActivity(intent)
    }

    /**
     * Presenter errors are shown only as a toast; the screen stays as it was.
     */
    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    /**
     * Left empty: photos cannot be deleted from this screen.
     */
    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>,

    ) {
    }

    /**
     * Left empty: reordering photos has no effect here.
     */
    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        fromPosition: Int,
        toPosition: Int,
        models: ArrayList<String>,

    ) {
    }
}
