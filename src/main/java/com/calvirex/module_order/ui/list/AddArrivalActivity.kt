/*
 * Lets the user pick photos for an order, upload them and submit an arrival receipt. Tapping the
 * add cell asks for permissions and then opens a picture selector. The chosen compressed paths go
 * to the presenter's uploadFile, starting at index 0. Each uploadSuccess stores a returned URL in
 * mUploadPicList, and uploadComplete moves that batch into the photo grid. The submit button hands
 * off to the presenter, and submitSuccess returns RESULT_OK to the activity that started this
 * screen.
 */
package com.calvirex.module_order.ui.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.cache.PictureLauncher
import app.dialog.DialogHelper
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.storage.DebouncedClickListener
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.UploadFileBean
import com.calvirex.module_base.common.ImageGalleryActivity
import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.contract.AddArrivalContract
import com.calvirex.module_order.mvp.presenter.AddArrivalPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class AddArrivalActivity : BaseMvpActivity<AddArrivalContract.View, AddArrivalPresenter>(),
    AddArrivalContract.View,
    BGASortableNinePhotoLayout.Delegate {

    /**
     * Read only on first access, so the intent must already carry the order id by then.
     */
    val orderIdLazy = lazy { intent.getStringExtra("EXTRA_ORDER_ID").formatToEmpty() }

    /**
     * Holds the URLs of the current upload batch: uploadSuccess fills it and uploadComplete
     * empties it.
     */
    private lateinit var mUploadPicList: ArrayList<String>

    companion object {
        fun start(ctx: Activity, orderId: String) {
            // Started for a result so the caller can react to the RESULT_OK set in submitSuccess,
            // and the caller must match request code 4393.
            ctx.startActivityForResult(
                Intent(ctx, AddArrivalActivity::class.java).putExtra(
                    "EXTRA_ORDER_ID", orderId
                ), 4393
            )
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_add_arrival

    override fun getUploadProgress(index: Int, mList: MutableList<String>): DialogHelper.LoadingDialog {
        // The progress text ends with index/size, so index 2 of a 5-path list shows 2/5.
        return DialogHelper.LoadingDialog(getActivity(), "正在上传 $index/${mList.size}", false)
    }

    override fun initView(rootView: View) {
        setStatusBarDark()
        //初始化头部
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            setTitle("到货签收回执")

            addLeftImageButton(
                R.mipmap.icon_left_back, R.id.iv_left_back
            ).setOnClickListener(DebouncedClickListener(200L) {
                setBottomDividerAlpha(0)
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }

        // Must run before any upload callback, because reading a lateinit list before it is set
        // throws.
        mUploadPicList = ArrayList()


        val photoLayout = findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo)
        photoLayout.setDelegate(this)

        findViewById<QMUIRoundButton>(R.id.btn_save).apply {
            text = "提交"
            setOnClickListener(DebouncedClickListener(200L) {
                presenter?.submitArrivalFile()
            })
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful selections are handled, so a cancelled selector does nothing.
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Uploads the compressed file paths rather than the originals.
                    val uploadList = selectList.map { media -> media.compressPath }.toMutableList()
                    // Upload starts at index 0, and the presenter reports back through
                    // uploadSuccess and uploadComplete.
                    presenter?.uploadFile(uploadList, 0)

                }
            }
        }
    }


    @SuppressLint("InlinedApi")
    override fun onClickAddNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: ArrayList<String>?
    ) {
        PermissionRequest(getActivity()).apply {
            addPermissions(arrayListOf("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"))
        }.request(object : PermissionCallback {
            override fun hasPermission(grantedList: MutableList<String>?, isAll: Boolean) {
                // Opens the selector with the free slots left, 20 minus the photos shown, so 7
                // photos allow 13 more. This runs whenever hasPermission fires, even when isAll is
                // false.
                PictureLauncher.openPictureSelector(getActivity(), 20 - findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo).data.size)
            }

            override fun noPermission(deniedList: MutableList<String>?, quick: Boolean) {
                // Settings open only when quick is true, and any other denial is silently ignored.
                if (quick) PermissionRequest.openSettings(getActivity())
            }

        })
    }

    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>?,
    ) {
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo).photoAdapter.run {
            // Removes the photo from the adapter's own list and animates just that row.
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>,
    ) {
        val context: Context = getActivity()
        // The gallery reads this static flag, so it has to be set before launch to turn off
        // long-press saving.
        ImageGalleryActivity.longPressSave = false
        val intent = Intent(context, ImageGalleryActivity::class.java)
        // Passes the whole list with the tapped position so the gallery opens on that photo.
        intent.putExtra("MEDIA_BEANS", models)
        intent.putExtra("index", position)
        context.startActivity(intent)
    }

    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: ArrayList<String>?
    ) {}


    override fun showError(errMsg: String?) {
        errMsg.showToast()
    }

    override fun submitSuccess(responseInfo: String?) {
        "提交成功".showToast()
        // Tells the caller of start that the receipt was submitted.
        setResult(RESULT_OK)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun uploadSuccess(responseInfo: UploadFileBean?) {
        responseInfo?.apply {
            mUploadPicList.add(url.formatToEmpty())
        }
    }

    override fun uploadComplete() {
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_arrival_photo).apply {
            // Adds the whole batch to the grid in one call once uploading ends.
            addMoreData(mUploadPicList)
        }
        // Clearing the buffer lets the next selection start a fresh batch.
        mUploadPicList.clear()
    }

}
