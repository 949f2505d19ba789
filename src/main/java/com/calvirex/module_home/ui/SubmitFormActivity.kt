/*
 * Screen for entering text and photos for a work order and sending them through the presenter. The
 * page type taken from the launching intent sets the icon, the title, the labels, which inputs
 * show and the submit button text. Photos picked from the nine-photo grid are uploaded by the
 * presenter. uploadSuccess adds each returned URL to mUploadPicList, and uploadComplete moves that
 * buffer into the grid and empties it. For page types 0x10 and 0x74 the presenter first fetches
 * earlier completion data, which getCompletionInfo pre-fills the same way; a successful submit
 * posts refresh events and closes the screen.
 */
package com.calvirex.module_home.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import app.config.AppPaths
import app.dialog.DialogHelper
import app.cache.PictureLauncher
import app.immersion.ImmersionUtils
import app.util.AppUtils
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.storage.DebouncedClickListener
import app.widget.kit.status.StatusBarUtils

import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.CompleteInfoBean
import com.calvirex.module_base.bean.UploadFileBean
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.SubmitFormContract
import com.calvirex.module_home.mvp.presenter.SubmitFormPresenter
import com.gyf.immersionbar.BarHide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout
import com.qmuiteam.qmui.widget.QMUITopBar

import java.io.File

class SubmitFormActivity : BaseMvpActivity<SubmitFormContract.View, SubmitFormPresenter>(), SubmitFormContract.View,
    BGASortableNinePhotoLayout.Delegate {
    /**
     * Buffer of image URLs shared by uploadSuccess, uploadComplete and getCompletionInfo. Each
     * flush into the grid is followed by clear(), so the buffer is empty between batches. It is
     * created in initView, so these callbacks must not run before initView.
     */
    private lateinit var mUploadPicList: ArrayList<String>

    private val mProjectId by lazy { AppUtils.formatString(this, intent.getStringExtra("EXTRA_PROJECT_ID")) }

    /**
     * A missing extra gives 0x0c. Such a launch takes every else branch in initView (add-item
     * icon, title and labels, hidden rejection panel, plain submit text), and submitSuccess posts
     * the add-item refresh event for it.
     */
    private val pageType by lazy { intent.getIntExtra("EXTRA_PAGE_TYPE", 0x0c) }

    private val mOrderId by lazy { AppUtils.formatString(this, intent.getStringExtra("EXTRA_ORDER_ID")) }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_daily_form
    }

    override fun initView(rootView: View) {
        // Either the status bar helper styles the bar, or ImmersionBar hides the bars and goes
        // full screen; both are never applied.
        if (ImmersionUtils.useStatusBarHelper()) {
            StatusBarUtils.setStatusBar(this)
        } else {
            immersionBar().also {
                it.hideBar(BarHide.FLAG_HIDE_BAR)
                it.barParams.fullScreen = true
                it.init()
            }
        }

        // Back uses the same finish and exit animation as a successful submit.
        findViewById<QMUITopBar>(R.id.topbar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })

        mUploadPicList = ArrayList()

        // Values are grouped in pairs or sets; for example 0x73 shares the icon of 0x0f. Any value
        // not listed, including the default 0x0c, falls to the else branch.
        findViewById<ImageView>(R.id.iv_right_icon).setImageResource(when (readPageType()) {
            0x0f, 0x73 -> {
                R.mipmap.icon_apply_daily
            }
            0x10, 0x74 -> {
                R.mipmap.icon_apply_completion
            }
            0x18, 0x62, 0x63, 0x64 -> {
                R.mipmap.icon_apply_important
            }
            else -> {
                R.mipmap.icon_apply_addtion
            }
        })

        findViewById<QMUICollapsingTopBarLayout>(R.id.collapsing_topbar_layout).setTitle(when (readPageType()) {
            0x0f, 0x73 -> {
                "日报填写"
            }
            0x10, 0x74 -> {
                "完工提交"
            }
            0x18, 0x62, 0x63, 0x64 -> {
                "工艺照片上传"
            }
            else -> {
                "增项内容"
            }
        })

        // 工艺照片上传类型不需要填写内容，隐藏内容输入框
        if (readPageType() in arrayListOf(0x18, 0x62, 0x63, 0x64)) {
            // For these types the label text is still set below (the else branch), but it stays
            // invisible.
            findViewById<TextView>(R.id.tv_input_tag).viewGone()
            findViewById<EditText>(R.id.input_submit_info).viewGone()
        }

        findViewById<TextView>(R.id.tv_input_tag).text = when (readPageType()) {
            0x0f, 0x73 -> {
                "今日完成"
            }
            0x10, 0x74 -> {
                "完工内容"
            }
            else -> {
                "增项内容填写"
            }
        }

        // The photo-only types 0x18 and 0x62 to 0x64 share this label with 0x0f and 0x73.
        findViewById<TextView>(R.id.tv_photo_tag).text = when (readPageType()) {
            0x0f, 0x18, 0x73, 0x62, 0x63, 0x64 -> {
                "关键工艺"
            }
            0x10, 0x74 -> {
                "完工照片"
            }
            else -> {
                "增项照片"
            }
        }

        // This sets the first state of the rejection panel only. getCompletionInfo can later show
        // it or hide it for the completion types.
        if (readPageType() in arrayListOf(0x70, 0xe0, 0x73, 0x74)) {
            findViewById<View>(R.id.view_reject_info).viewShow()
        } else {
            findViewById<View>(R.id.view_reject_info).viewGone()
        }

        findViewById<QMUICollapsingTopBarLayout>(R.id.collapsing_topbar_layout).setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD)
        findViewById<QMUICollapsingTopBarLayout>(R.id.collapsing_topbar_layout).setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
        findViewById<EditText>(R.id.input_submit_info).setNormalFilterLength(200)
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).setDelegate(this)
        findViewById<Button>(R.id.btn_save).also {
            // 0x70 and the group 0x73, 0x74 and 0x77 give the same resubmit text through separate
            // branches. getCompletionInfo can also switch the text to resubmit.
            it.text = when (readPageType()) {
                0x70 -> {
                    "重新提交"
                }
                0x73, 0x74, 0x77 -> {
                    "重新提交"
                }
                else -> {
                    "提交"
                }
            }

            it.setOnClickListener(DebouncedClickListener(200L) {
                // presenter is nullable, so a tap does nothing while it is null.
                presenter?.submitPhotoList()
            })
        }
        // Only the completion types fetch earlier data; the answer arrives in getCompletionInfo.
        if (readPageType() == 0x10 || readPageType() == 0x74) presenter?.requestCompletionInfo()
    }

    /**
     * Pre-fill happens only when auditRemark is non-empty. A non-null bean with an empty remark
     * changes nothing, while a null bean hides the rejection panel. For example, remark "blurry"
     * with images "a.jpg,b.jpg" adds two photos, restores the content, switches the button to
     * resubmit and shows "blurry".
     */
    override fun getCompletionInfo(responseInfo: CompleteInfoBean?) {
        if (responseInfo != null) {
            if (formatString(this, responseInfo.auditRemark).isNotEmpty()) {
                // A non-empty value without a comma is added as one entry. For example, "a.jpg,b.jpg"
                // becomes two entries and "a.jpg" becomes one.
                if (formatString(this, responseInfo.completeImages).contains(",")) {
                    mUploadPicList.addAll(formatString(this, responseInfo.completeImages).split(","))
                } else if (formatString(this, responseInfo.completeImages).isNotEmpty()) {
                    mUploadPicList.add(formatString(this, responseInfo.completeImages))
                }
                findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).addMoreData(mUploadPicList)
                // Clearing the buffer stops these URLs from being added to the grid again when the
                // next upload batch is flushed.
                mUploadPicList.clear()
                findViewById<EditText>(R.id.input_submit_info).setText(formatString(this, responseInfo.completeContent))
                findViewById<Button>(R.id.btn_save).text = "重新提交"
                findViewById<View>(R.id.view_reject_info).viewShow()
                findViewById<View>(R.id.view_reject_info).findViewById<TextView>(R.id.tv_reject_info).also {
                    it.text = formatString(this, responseInfo.auditRemark)
                }
            }
        } else {
            findViewById<View>(R.id.view_reject_info).viewGone()
        }
    }

    /**
     * Both contract properties return the lazily cached intent values.
     */
    override val orderId: String get() = readOrderId()

    override val projectId: String get() = readProjectId()

    override fun getUploadProgress(current: Int, mList: MutableList<String>): DialogHelper.LoadingDialog {
        // The label shows the current item and the batch size; for example 2 and a list of 5 give
        // "正在上传 2/5".
        return DialogHelper.LoadingDialog(getActivity(), "正在上传 ${current}/${mList.size}", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            if (presenter != null) {
                // Each selected item's compressed path is sent, and the whole batch goes to the
                // presenter in one call.
                val mList: MutableList<String> = selectList.mapTo(mutableListOf(), LocalMedia::getCompressPath)
                presenter?.uploadFile(mList, 0x00)
            }
        }
    }

    /**
     * Does nothing; order changes in the grid are not copied into any field here.
     */
    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        fromPosition: Int,
        toPosition: Int,
        models: ArrayList<String>?
    ) {

    }

    /**
     * MANAGE_EXTERNAL_STORAGE exists only from API level R, which is why the method carries this
     * annotation.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun onClickAddNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        models: ArrayList<String>?
    ) {
        PermissionRequest(getActivity()).also {
            it.addPermissions(arrayListOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_EXTERNAL_STORAGE))
            it.request(object : PermissionCallback {
                // This runs whatever the value of all is. The selector gets the slots left out of
                // 10; for example, 3 photos already in the grid allow 7 more.
                override fun hasPermission(permissions: MutableList<String>?, all: Boolean) {
                    // 最多 10 张，只允许选择剩余数量
                    PictureLauncher.openPictureSelector(
                        getActivity(),
                        0x0a - findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).data.size
                    )
                }

                override fun noPermission(permissions: MutableList<String>?, never: Boolean) {
                    // Only a permanent denial opens the app settings; an ordinary denial does
                    // nothing.
                    if (never) PermissionRequest.openSettings(getActivity())
                }
            })
        }
    }

    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>?
    ) {
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).also {
            // The adapter items are changed directly, so the grid's data size read in
            // onClickAddNinePhotoItem already reflects the deletion.
            it.photoAdapter.items.removeAt(position)
            it.photoAdapter.notifyItemRemoved(position)
        }
    }

    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>
    ) {
        val context: Context = getActivity()
        // This static flag is set before each launch, so the gallery opened from here does not
        // save on long press.
        ImageGalleryActivity.longPressSave = false
        val intent = Intent(context, ImageGalleryActivity::class.java)
        // The gallery gets the full list of models and opens at the tapped position.
        intent.putExtra("MEDIA_BEANS", models)
        intent.putExtra("index", position)
        context.startActivity(intent)
    }

    override fun showError(errMsg: String?) {
        showToastDefault(this, errMsg)
    }

    override fun submitSuccess(responseInfo: String?) {
        // Only 0x18 posts the process-record event; 0x62 to 0x64 fall to the general list refresh
        // even though they share its layout.
        when (readPageType()) {
            0x18 -> LiveEventBus.get("PROCESS_RECORD_REFRESH", Int::class.java).post(0x00)
            0x0c -> LiveEventBus.get("REFREASH_ADDTIONS_RECORD", Int::class.java).post(0x00)
            else -> LiveEventBus.get("REFRESH_DATA_LIST", Int::class.java).post(0x00)
        }
        // The project manager refresh is posted only when that screen is in the activity stack.
        // Its class is looked up by name.
        if (AppManager.hasActivity(Class.forName("com.calvirex.module_project.ui.ProjectManagerActivity"))) {
            LiveEventBus.get("REFRASH_PROJECT_MANAGE", Int::class.java).post(0x00)
        }

        showToastDefault(this, "提交成功")

        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    /**
     * Called after a batch finishes; moves every URL collected by uploadSuccess into the grid at
     * once.
     */
    override fun uploadComplete() {
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_important_photo).addMoreData(mUploadPicList)
        mUploadPicList.clear()
    }

    override fun uploadSuccess(responseInfo: UploadFileBean?) {
        // A null response adds nothing, so that image is simply missing from the flushed batch.
        if (responseInfo != null) mUploadPicList.add(formatString(this, responseInfo.url))
    }

    // 缓存工单编号
    fun readOrderId(): String {
        return mOrderId
    }

    // 缓存项目编号
    fun readProjectId(): String {
        return mProjectId
    }

    /**
     * Returns the value read once from the intent, defaulting to 0x0c.
     */
    fun readPageType(): Int {
        return pageType
    }

    override fun onDestroy() {
        // The selector caches are cleared before super.onDestroy().
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage())
        PictureFileUtils.deleteAllCacheDirFile(this)
        // Only plain files directly inside the compression directory are deleted, not subfolders.
        // listFiles returns null when the directory is missing, and the safe call skips it.
        File(AppPaths.compressDir).listFiles()?.forEach {
            if (it.isFile) it.delete()
        }
        super.onDestroy()
    }
}
