/*
 * Picture-selector result callback that takes the first chosen image's compressed file and opens
 * CropImageActivity on it for cropping.
 */
package app.cache

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.calvirex.module_base.common.CropImageActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

/**
 * 选择图片后跳转裁剪页
 */
class CropResultListener(val activity: Activity ) :
        OnResultCallbackListener<LocalMedia> {
    @SuppressLint("CheckResult")
    override fun onResult(result: List<LocalMedia>) {
        // Only the first selected item is used, and an empty result list throws here.
        val localMedia: LocalMedia = result[0]
        val file = File(localMedia.compressPath)
        val uri = Uri.fromFile(file)
        if (uri != null) {
            val intent = Intent()
            intent.setClass( activity, CropImageActivity::class.java)
            intent.data = uri
            // The cropped result comes back to this activity's onActivityResult under request code
            // 1857.
            activity.startActivityForResult(intent, 1857)
        }
    }
    /**
     * Cancelling the selection does nothing.
     */
    override fun onCancel() {}
}
