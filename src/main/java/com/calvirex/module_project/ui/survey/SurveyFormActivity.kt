/*
 * Builds a survey form screen at runtime from a template bean, turning each template field into a
 * text input, selector, label or photo grid that writes its answer back into that field bean. The
 * three ids come from the launching intent written by start, and two of them are exposed as
 * contract properties. getTemplateDetail rebuilds the widget container. Picked photos go from
 * onActivityResult to the presenter for upload, uploadSuccess collects the returned URLs, and
 * uploadComplete appends them to the grid tapped last and to its field. Save and submit stamp the
 * ids onto the shared bean, serialize it and post it; postSuccess closes this screen and
 * SurveyModelActivity and broadcasts a refresh.
 */
package com.calvirex.module_project.ui.survey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import app.storage.DebouncedClickListener
import app.cache.PictureLauncher
import app.dialog.DialogHelper
import common.util.ViewUtils
import app.util.AppUtils.concatFormat
import app.util.AppUtils.formatString
import app.util.AppUtils.setDrawableStart
import app.util.AppUtils.setMaxLength
import app.util.AppUtils.showToastDefault
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.R as BaseR
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_base.bean.SurveyTemplateDetailBean
import com.calvirex.module_base.bean.TemplateFieldBean
import com.calvirex.module_base.bean.UploadFileBean
import com.calvirex.module_base.views.widget.MultiLineInputView
import com.calvirex.module_base.views.widget.SelectImagesView
import com.calvirex.module_base.views.widget.SingleInputView
import com.calvirex.module_base.views.widget.SingleSelectView
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.SurveyFormContract
import com.calvirex.module_project.mvp.presenter.SurveyFormPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import app.format.color

class SurveyFormActivity : BaseMvpActivity<SurveyFormContract.View, SurveyFormPresenter>(),
    SurveyFormContract.View {

    /**
     * The intent is read lazily on first access, so these values are only valid once the activity
     * has its intent. The keys must match the ones start writes.
     */
    private val mOrderTemplateId by lazy {
        intent.getStringExtra("EXTRA_ORDER_TEMPLATE_ID").formatString()
    }
    private val orderId by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").formatString()
    }
    private val mProjectId by lazy {
        intent.getStringExtra("EXTRA_PROJECT_ID").formatString()
    }

    /**
     * Holds the bean whose field objects the widgets change in place, and save and submit
     * serialize this same object. Typed answers reach the post only because each widget writes
     * into these instances. It is null until getTemplateDetail runs, so the buttons' safe calls
     * skip the updates before then.
     */
    private var templateDetail: SurveyTemplateDetailBean? = null
    /**
     * Points at the grid whose add button was tapped last. When several photo fields exist, an
     * upload batch lands in whichever grid opened the picker.
     */
    private var photoLayout: BGASortableNinePhotoLayout? = null
    /**
     * Holds the URLs returned for the current pick batch. onActivityResult clears it,
     * uploadSuccess fills it and uploadComplete reads it.
     */
    private lateinit var mUploadPicList: ArrayList<String>

    override fun getLayoutId() = R.layout.activity_survey_form

    override fun initView(rootView: View) {
        setStatusBarDark()
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("填写")

        topBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(
            DebouncedClickListener(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            }
        )
        // This has to run before onActivityResult or uploadSuccess touch the lateinit list, or
        // they throw.
        mUploadPicList = arrayListOf()

        val btnNo = findViewById<QMUIRoundButton>(R.id.btn_no)
        btnNo.setTextColor(color(getActivity(), R.color.color_2e78f5))
        btnNo.text = "保存"
        btnNo.setStrokeColors(getActivity().colorList(R.color.color_list_2ef78f5))
        btnNo.setOnClickListener(DebouncedClickListener(200L) {
            // Save posts isSubmit = 0 with postType 1; submit posts 1 with postType 2. postSuccess
            // picks its toast from postType, so the two pairs must stay matched.
            templateDetail?.isSubmit = 0
            // The intent ids are copied onto the bean right before serialization, so the posted
            // JSON carries them.
            templateDetail?.projectId = mProjectId
            templateDetail?.orderId = orderId
            presenter?.postSurveyForm(1, templateDetail?.getJson().formatString())
        })

        val btnYes = findViewById<QMUIRoundButton>(R.id.btn_yes)
        btnYes.text = "提交"
        btnYes.setOnClickListener(DebouncedClickListener(200L) {
            templateDetail?.isSubmit = 1
            templateDetail?.projectId = mProjectId
            templateDetail?.orderId = orderId
            presenter?.postSurveyForm(2, templateDetail?.getJson().formatString())
        })

        // The reply arrives in getTemplateDetail, which builds the widgets the buttons later post
        // from.
        presenter?.requestTemplateDetail()

    }

    /**
     * Both are contract properties backed by the lazy intent values; orderId is not exposed this
     * way.
     */
    override val orderTemplateId get() = mOrderTemplateId

    override val projectId get() = mProjectId

    /**
     * The container is cleared first, so a repeated response rebuilds the widgets instead of
     * duplicating them. A null response becomes an empty bean, so the buttons still have an object
     * to fill and post.
     */
    override fun getTemplateDetail(response: SurveyTemplateDetailBean?) {
        findViewById<LinearLayout>(R.id.ll_widget_container).removeAllViews()
        val detail = response ?: SurveyTemplateDetailBean()
        templateDetail = detail
        // One LayoutParams instance is shared by every widget added below; a text gets its own copy
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.marginStart = ViewUtils.dipToPx(this, 16)
        detail.fields?.forEach {
            // Fields without controls are shown as a clearable single select
            if ( it.isControls != 1 ){
                val singleSelectView = SingleSelectView(getActivity())
                singleSelectView.setCanClear(true)
                singleSelectView.initSelector(3,it)
                findViewById<LinearLayout>(R.id.ll_widget_container).addView(singleSelectView,lp)
                // This works like continue: the field gets selector mode 3, the same as
                // controlType 4, and never reaches the when below.
                return@forEach
            }

            // controlType picks the widget. Every value from 1 to 10 has a branch, and any other
            // value adds nothing, so that field stays in the bean but is never shown.
            when (it.controlType) {
                10 -> {
                    val multiLineInputView = MultiLineInputView(getActivity())

                    multiLineInputView.apply {
                        contentView.findViewById<TextView>(BaseR.id.tv_left_title)?.apply {
                            text = it.fieldName.formatString()
                            // A star is drawn before the title only when required is exactly 1.
                            if (it.required == 1) {
                                compoundDrawableStart(BaseR.mipmap.icon_left_star)
                            }
                        }

                        contentView.findViewById<EditText>(BaseR.id.edit)?.apply {
                            // Input is limited to 200 characters and prefilled from the field's
                            // stored answer.
                            setNormalFilterLength(200)
                            hint = it.controlTips.formatString()
                            setText(it.materialModel.formatString())
                            // Each edit writes the whole text back into the field bean, which is
                            // how the answer reaches the posted JSON.
                            addTextChangedListener { _ ->
                                it.materialModel = text.toString()
                            }
                        }
                    }
                    findViewById<LinearLayout>(R.id.ll_widget_container).addView(
                        multiLineInputView,
                        lp
                    )
                }
                9 -> {
                    // The text gets its own copy of lp, so only this widget has the 14dp top
                    // margin.
                    val textLp = LinearLayout.LayoutParams(lp)
                    textLp.topMargin = ViewUtils.dipToPx(this, 14)
                    val textView = TextView(getActivity())
                    // The size is in points (COMPLEX_UNIT_PT), a physical unit, so it does not
                    // follow the user's font scale the way sp would.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f)
                    textView.setTextColor(color(getActivity(), R.color.color_657083))
                    textView.text = it.controlTips.formatString()
                    findViewById<LinearLayout>(R.id.ll_widget_container).addView(textView, textLp)
                }
                8 -> {
                    val selectImagesView = SelectImagesView(getActivity())

                    // This local listener only records which grid was used; the add-button
                    // delegate below calls it.
                    val selectorClickListener = object :
                        SelectImagesView.OnSelctorClickListener {
                        override fun onImagesSelected(snplPhotos: BGASortableNinePhotoLayout) {
                            photoLayout = snplPhotos
                        }
                    }

                    selectImagesView.apply {
                        if (it.required == 1) {
                            contentView.findViewById<TextView>(BaseR.id.tv_photo_tag)
                                .compoundDrawableStart(BaseR.mipmap.icon_left_star)
                        }
                        SpanUtils.with(contentView.findViewById<TextView>(BaseR.id.tv_photo_tag))
                            .append(it.fieldName.formatString())
                            .append("（只支持png、jpg格式）")
                            .setFontSize(15, true)
                            .setForegroundColor(context.resources.getColor(BaseR.color.color_b3bac5))
                            .create()

                        contentView.findViewById<BGASortableNinePhotoLayout>(BaseR.id.snpl_photos)
                            .apply {
                                // The tag links the grid to its field bean, and uploadComplete
                                // reads it back to update the right field.
                                tag = it
                                val files = arrayListOf<String>()
                                // materialModel holds comma-separated image URLs. For example,
                                // "a.png,b.png" gives two grid items, while the emptiness check
                                // keeps an empty value from splitting into one blank item.
                                if (it.materialModel.formatString()
                                        .isNotEmpty()
                                ) {
                                    files.addAll(it.materialModel.formatString().split(","))
                                }
                                setData(files)
                                setDelegate(object :
                                    BGASortableNinePhotoLayout.Delegate {
                                    override fun onClickAddNinePhotoItem(
                                        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                                        view: View?,
                                        position: Int,
                                        models: ArrayList<String>?
                                    ) {
                                        // The grid is recorded before the picker opens, so the
                                        // later upload result lands in this field and not in
                                        // another photo field.
                                        selectorClickListener.onImagesSelected(this@apply)
                                        doWithPermissionForPicture {
                                            PictureLauncher.openPictureSelector(
                                                this@SurveyFormActivity,
                                                9
                                            )
                                        }
                                    }

                                    override fun onClickDeleteNinePhotoItem(
                                        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                                        view: View?,
                                        position: Int,
                                        model: String?,
                                        models: ArrayList<String>?
                                    ) {
                                        // The grid item is removed and materialModel is rewritten
                                        // from the images left in the grid.
                                        sortableNinePhotoLayout?.removeItem(position)
                                        it.materialModel = this@apply.data.joinToString(",")
                                    }

                                    override fun onClickNinePhotoItem(
                                        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                                        view: View?,
                                        position: Int,
                                        model: String?,
                                        models: ArrayList<String>?
                                    ) {
                                        sortableNinePhotoLayout?.run {
                                            // The gallery opens on the tapped position and
                                            // receives every image in the grid.
                                            ImageGalleryActivity.start(
                                                context,
                                                data,
                                                position
                                            )
                                        }
                                    }

                                    // Drag exchanges leave materialModel untouched, so the stored
                                    // list keeps the order in which images were added.
                                    override fun onNinePhotoItemExchanged(
                                        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                                        fromPosition: Int,
                                        toPosition: Int,
                                        models: ArrayList<String>?
                                    ) {
                                    }
                                })
                            }
                    }
                    findViewById<LinearLayout>(R.id.ll_widget_container).addView(
                        selectImagesView,
                        lp
                    )
                }
                7 -> {
                    val singleSelectView = SingleSelectView(getActivity())
                    // Types 7, 6 and 4 differ only in the selector mode passed to initSelector: 6,
                    // 5 and 3.
                    singleSelectView.setCanClear(true)
                    singleSelectView.initSelector(6,it)
                    findViewById<LinearLayout>(R.id.ll_widget_container).addView(singleSelectView, lp)
                }
                6 -> {
                    val singleSelectView = SingleSelectView(getActivity())
                    singleSelectView.setCanClear(true)
                    singleSelectView.initSelector(5,it)
                    findViewById<LinearLayout>(R.id.ll_widget_container).addView(singleSelectView, lp)
                }
                5 -> {
                    val singleSelectView = SingleSelectView(getActivity())
                    // This is the only selector in this switch that does not call setCanClear.
                    singleSelectView.initSelector(2,it)
                    findViewById<LinearLayout>(R.id.ll_widget_container).addView(singleSelectView, lp)
                }
                4 -> {
                    val singleSelectView = SingleSelectView(getActivity())
                    singleSelectView.setCanClear(true)
                    singleSelectView.initSelector(3,it)
                    findViewById<LinearLayout>(R.id.ll_widget_container).addView(singleSelectView, lp)
                }
                // All three types share one widget and one bindField call; nothing here tells them
                // apart.
                1, 2, 3 -> {
                    val singleInputView = SingleInputView(getActivity())
                    singleInputView.bindField(it)
                    findViewById<LinearLayout>(R.id.ll_widget_container).addView(singleInputView, lp)
                }
            }
        }
    }

    override fun getUploadProgress(i: Int, mList: List<String>): DialogHelper.LoadingDialog {
        // The text counts uploads; for example, i = 2 with five paths reads 2/5.
        return DialogHelper.LoadingDialog(getActivity(), "正在上传 " + i + "/" + mList.size, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The list is cleared before the new uploads start, so the URLs appended later
                // belong only to this pick.
                mUploadPicList.clear()
                val mList = PictureSelector.obtainMultipleResult(data)
                // The compressed path of each picked item is uploaded, not the original.
                presenter?.uploadFile(mList.map { it.compressPath }, 0)
            }
        }
    }

    override fun postSuccess(postType: Int) {
        // postType 1 shows the save message; any other value shows the submit message.
        val msgStr = if (postType == 1) "已保存" else "已提交"
        showToastDefault(msgStr)
        // The SurveyModelActivity screen is closed too, and 0 is posted on REFRESH_DATA_LIST,
        // before this screen leaves with the same slide-out as the back button.
        AppManager.finishActivity(SurveyModelActivity::class.java)
        LiveEventBus.get("REFRESH_DATA_LIST", Int::class.java).post(0)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

    override fun uploadComplete() {
        // If no grid has opened the picker, photoLayout is null and nothing changes.
        photoLayout?.addMoreData(mUploadPicList)

        // The tag must be the TemplateFieldBean set in getTemplateDetail; a null or different tag
        // fails the is check and the field is left alone.
        photoLayout?.tag.apply {
            if (this is TemplateFieldBean) {
                // The batch is joined with commas and appended after the old value passed through
                // concatFormat with suffix ",". This keeps one comma-separated list that
                // getTemplateDetail can split again.
                materialModel = materialModel.concatFormat(suffix = ",").plus(mUploadPicList.joinToString(","))
            }
        }
    }

    override fun uploadSuccess(responseInfo: UploadFileBean?) {
        // This runs per uploaded file. A null response adds no URL, so the grid can receive fewer
        // images than were picked.
        responseInfo?.let {
            mUploadPicList.add(it.url.formatString())
        }
    }

    companion object {
        @JvmStatic
        fun start(ctx: Context, orderTemplateId: String, orderId: String, projectId: String) {
            ctx.startActivity(
                Intent(ctx, SurveyFormActivity::class.java)
                    .putExtra("EXTRA_ORDER_TEMPLATE_ID", orderTemplateId)
                    .putExtra("EXTRA_ORDER_ID", orderId)
                    .putExtra("EXTRA_PROJECT_ID", projectId)
            )
        }
    }
}
