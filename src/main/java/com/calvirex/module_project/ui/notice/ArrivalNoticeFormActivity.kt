/*
 * Sign-off form for one arrival notice. loadData asks the presenter for the notice detail, and
 * getRequestArrivalNoticeDetail stores it and fills one row per inventory item, each with its
 * shipped count and a ModelCalcView for the arrived count. Photos are added in a chain: permission
 * request, picture selector, onActivityResult, presenter uploads, then uploadSuccess collects URLs
 * and uploadComplete adds them to the photo layout. The submit button copies the row counts, photo
 * URLs and remark into the stored detail and sends it as JSON. On success it posts a refresh event
 * and closes.
 */
package com.calvirex.module_project.ui.notice

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import app.cache.PictureLauncher
import app.cache.TextLengthWatcher
import app.notice.arrival.ArrivalNoticeFormClickListener
import app.storage.DebouncedClickListener
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.util.dp2px as dip2px
import app.util.dp2px
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.bean.ArrivalInventoryListBean
import com.calvirex.module_base.bean.ArrivalNoticeDetailBean
import com.calvirex.module_base.bean.ArrivalNoticeListBean
import com.calvirex.module_base.bean.UploadFileBean
import com.calvirex.module_base.common.CommonRecyclerViewActivity
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_base.views.EmptyLayout
import com.calvirex.module_base.views.ModelCalcView
import com.calvirex.module_project.R
import com.calvirex.module_project.mvp.contract.ArrivalNoticeFormContract
import com.calvirex.module_project.mvp.presenter.ArrivalNoticeFormPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import app.util.AppUtils.setMaxLength as setNormalFilterLength

/**
 * function：到货单签收页面
 */
class ArrivalNoticeFormActivity :
    CommonRecyclerViewActivity<ArrivalNoticeFormContract.View, ArrivalNoticeFormPresenter, ArrivalInventoryListBean>(),
    ArrivalNoticeFormContract.View, BGASortableNinePhotoLayout.Delegate {

    /**
     * Holds the URLs of the current upload batch. It is cleared when a new pick returns, grows in
     * uploadSuccess and is appended to the photo layout in uploadComplete. It is assigned in
     * initView, so any use before that throws.
     */
    private lateinit var mUploadPicList: ArrayList<String>
    /**
     * Null when the extra is missing or is not an ArrivalNoticeListBean; purchaseBatchId then
     * formats a null id.
     */
    private val infoBean by lazy { intent.getSerializableExtra("EXTRA_INFO_BEAN") as? ArrivalNoticeListBean }
    /**
     * Stays null until a detail response arrives, and stays null when that response is null;
     * submit shows "数据异常" while it is null.
     */
    private var noticeDetail: ArrivalNoticeDetailBean? = null

    override fun getLayoutId(): Int = R.layout.activity_arrivalnotice_form

    override fun initView(rootView: View) {
        val mEtInputValue = findViewById<EditText>(R.id.et_input_value)
        val tvInputCount = findViewById<TextView>(R.id.tv_input_count)
        mEtInputValue.hint = "请输入备注"
        // The input filter and the counter watcher share the same 200-character limit, so the
        // counter matches what can be typed.
        setNormalFilterLength(mEtInputValue, 200)
        mEtInputValue.addTextChangedListener(TextLengthWatcher(tvInputCount, 200))
        super.initView(rootView)
        mUploadPicList = arrayListOf()

        val tvPhotoTag = findViewById<TextView>(R.id.tv_photo_tag)
        SpanUtils.with(tvPhotoTag)
            .append("到货记录")
            .appendSpace(dp2px(6))
            .append("只支持png、jpg格式")
            .setFontSize(12, true)
            .setForegroundColor(getActivity().color(R.color.color_b3bac5))
            .create()
        val snplArrivalPhoto = findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo)
        snplArrivalPhoto.setDelegate(this)

        // 数据请求异常liveEventBus事件
        LiveEventBus.get("REQUEST_ERROR", Int::class.java).observe(this, object : Observer<Int> {
            override fun onChanged(value: Int?) {
                // Ignores the error while another activity covers this one or when the posted
                // value is 1.
                if (isCoveredByAnotherActivity() || value == 1) return
                val emptyView = findViewById<EmptyLayout>(R.id.empty_view)
                emptyView.setErrorType(EmptyLayout.STATE_connect_failed)
                // The retry listener gets this activity wrapped in Refresh rather than a direct
                // reference.
                emptyView.setRetryListener(ArrivalNoticeFormClickListener(Refresh(this@ArrivalNoticeFormActivity)))
            }
        })

        findViewById<QMUIRoundButton>(R.id.btn_save).run {
            text = "提交"
            // The 200 ms debounce keeps a quick double tap from sending the form twice.
            val listener = DebouncedClickListener(200L) {
                val detailBean = noticeDetail
                if (detailBean != null) {
                    val formList: MutableList<ArrivalInventoryListBean> = mutableListOf()
                    mList.forEach {
                        // Each submitted row is a fresh bean carrying only the inventory id and
                        // the arrived amount.
                        val bean = ArrivalInventoryListBean()
                        bean.purchaseInventoryId = it.purchaseInventoryId
                        // An untouched count falls back to the shipped amount. For example, a row
                        // shipped with 12 and left blank submits 12; otherwise the entered text is
                        // converted with 0 as the default.
                        if (it.calcAmont.formatString().isEmpty()) {
                            bean.arrivalAmont = it.shipmentAmount
                        } else {
                            bean.arrivalAmont = toSafeInt(it.calcAmont, 0)
                        }
                        formList.add(bean)
                    }
                    detailBean.inventory = formList.toMutableList() as ArrayList<ArrivalInventoryListBean>

                    //到货记录图拼接
                    val data = snplArrivalPhoto.data
                    val arrivalImgs: MutableList<String> = mutableListOf()
                    data.forEach { path -> arrivalImgs.add(path) }
                    // URLs are joined in the layout's current order; two photos give "urlA,urlB",
                    // and no photos give an empty string.
                    detailBean.recordImg = arrivalImgs.joinToString(",")
                    // 备注
                    detailBean.batchRemark = mEtInputValue.text.toStringFormatWrap()
                    // An empty photo string blocks submission with a toast, so at least one
                    // arrival photo is required.
                    if (detailBean.recordImg.formatString().isEmpty()) {
                        "到货记录图片不可为空".showToastDefault()
                    } else {
                        // With no presenter attached, the safe call skips submission silently.
                        presenter?.submitArrivalNoticeForm(detailBean.json)
                    }
                } else {
                    "数据异常".showToastDefault()
                }
            }
            setOnClickListener(listener)
        }
    }

    override fun bindItem(holder: EasyRVHolder, pos: Int) {
        val bean = mList[pos]
        holder.itemView.apply {
            // Stores the row position on the item view; the calc view below receives the same
            // position.
            tag = pos
            // 物资品牌描述
            SpanUtils.with(findViewById<TextView>(R.id.tv_material_detail))
                // 物资名称 | 描述
                .appendLine(bean.materialBrand.formatString())
                .appendLine(bean.materialDataName.formatString())
                .appendLine(bean.materialModel.formatString())
                .setForegroundColor(getActivity().color(R.color.color_657083))
                .setFontSize(14, true)
                .create()
            findViewById<TextView>(R.id.tv_deliver_count).run {
                text = "发货数量  " + bean.shipmentAmount.toStringFormatWrap()
            }
            //选择到货数量
            findViewById<ModelCalcView>(R.id.calc_num).initInputViewbyInfoBean(this, pos, bean)
        }
    }

    override fun getItemLayoutId(): Int = R.layout.item_arrival_form

    override fun loadData() {
        presenter?.requestArrivalNoticeDetail()
    }

    override fun RecyclerView.initRecyclerView() {
        addItemDecoration(
            HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.transparent)
                .size(dip2px(10))
                .build()
        )
    }

    override fun setupTopBar(mTopBar: QMUITopBar): Unit = with(mTopBar) {
        setTitle("到货签收")
    }

    /**
     * Recomputed from the intent bean on each read, so it always reflects the extra this activity
     * was started with.
     */
    override val purchaseBatchId: String get() {
        return infoBean?.purchaseBatchId.formatString()
    }

    /**
     * The detail is replaced even when it is null, which both empties the list and disables
     * submit.
     */
    override fun getRequestArrivalNoticeDetail(response: ArrivalNoticeDetailBean?) {
        noticeDetail = response
        mList.clear()
        response?.let {
            // A null inventory is treated as an empty list, so the page shows its empty state
            // instead of failing.
            mList.addAll(it.inventory ?: arrayListOf())
        }

        // The empty view is handed the filled list so it can choose between showing content and
        // showing the empty state.
        findViewById<EmptyLayout>(R.id.empty_view).setDataList(mList)
        rvUtils.adapter.notifyDataSetChanged()
        rvUtils.refresh(0, mList)
    }

    override fun getUploadProgress(index: Int, allSize: List<String>): DialogHelper.LoadingDialog {
        // The label shows progress against the batch size; for example, index 2 over five paths
        // reads "正在上传 2/5".
        return DialogHelper.LoadingDialog(getActivity(), "正在上传 $index/${allSize.size}", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Clearing here keeps URLs from an earlier batch from being added a second
                    // time when this batch completes.
                    mUploadPicList.clear()
                    val mImageList = PictureSelector.obtainMultipleResult(data)
                    // The compressed file paths are uploaded, starting at index 0.
                    presenter?.uploadFile(mImageList.map { it.compressPath }, 0)
                }
            }
        }
    }

    override fun onClickAddNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        models: ArrayList<String>?
    ) {
        val permissionRequest = PermissionRequest(getActivity())
        permissionRequest.permissions(
            arrayListOf("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
        )
        permissionRequest.requestCallback(object : PermissionCallback {
            override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                val snplArrivalPhoto = findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo)
                // The selector limit is what remains of 20; with 7 photos already shown, up to 13
                // more can be picked.
                PictureLauncher.openPictureSelector(
                    getActivity(),
                    20 - snplArrivalPhoto.data.size
                )
            }

            override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                // The settings dialog appears only when the callback reports quick as true.
                if (quick) PermissionRequest.showSettingDialog(getActivity())
            }
        })
    }

    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>?
    ) {
        val snplArrivalPhoto = findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo)
        snplArrivalPhoto.photoAdapter.apply {
            // Removes the item from the adapter's own list, then notifies only that position so
            // the other tiles keep their views.
            this.items.removeAt(position)
            this.notifyItemRemoved(position)
        }
    }

    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>
    ) {
        // 打开图片预览
        val context: Context = getActivity()
        // This static flag is set before every launch, so the gallery opened from here never
        // offers long-press saving.
        ImageGalleryActivity.longPressSave = false
        val intent = Intent(context, ImageGalleryActivity::class.java)
        // The gallery gets the whole list plus the tapped position, so it can page through every
        // photo.
        intent.putExtra("MEDIA_BEANS", models)
        intent.putExtra("index", position)
        context.startActivity(intent)
    }

    /**
     * Nothing is tracked here; submit reads the layout's data when it is clicked, so the order
     * comes from the layout itself.
     */
    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        fromPosition: Int,
        toPosition: Int,
        models: ArrayList<String>?
    ) {

    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }

    override fun submitSuccess() {
        "已提交".showToastDefault()
        // Posts 0 on the shared "REFRESH_DATA_LIST" channel so that any list page observing it can
        // reload.
        LiveEventBus.get("REFRESH_DATA_LIST", Int::class.java).post(0)
        finish()
        // Sets the exit animation right after finish: this page slides out to the right while the
        // page below stays still.
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun uploadComplete() {
        val snplArrivalPhoto = findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo)
        // Appends the whole batch after the photos already in the layout.
        snplArrivalPhoto.addMoreData(mUploadPicList)
    }

    override fun uploadSuccess(responseInfo: UploadFileBean?) {
        responseInfo?.let {
            // A null response adds nothing, so a file that failed to upload does not appear in the
            // layout.
            mUploadPicList.add(it.url.formatString())
        }
    }

    /** Hands the activity to the retry listener kept outside it. */
    class Refresh(val activity: ArrivalNoticeFormActivity)
}
