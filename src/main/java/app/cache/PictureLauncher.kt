/*
 * Opens the picture selector's gallery for multi-selecting images, with Glide as its image engine,
 * capped at maxSelectNum.
 */
package app.cache

import android.app.Activity
import android.content.pm.ActivityInfo
import app.config.AppPaths
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.SdkVersionUtils

/**
 * 打开图库选择图片
 */
object PictureLauncher {

    /**
     * On Android Q and later the output format is given as a MIME type, on earlier versions as a
     * file extension. Compression is on, with a minimum compress size of 100.
     */
    fun openPictureSelector(mActivity: Activity, maxSelectNum: Int) {
        // Multi-select images only, with GIFs excluded and the camera entry enabled. Camera shots
        // go to AppPaths.imagesDir.
        val selectionModel = PictureSelector.create(mActivity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideImageEngine.instance)
            .imageSpanCount(4)
            .maxSelectNum(maxSelectNum)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .isCamera(true)
            .imageFormat(if(SdkVersionUtils.isQ()) "image/jpeg" else ".jpeg")
            .isZoomAnim(true)
            .setOutputCameraPath(AppPaths.imagesDir)
            .compress(true)
            .isGif(false)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            .minimumCompressSize (100)
            .freeStyleCropEnabled(true)
            .showCropGrid(true)
        // The selection is delivered to the activity's onActivityResult under request code 188.
        selectionModel.forResult(188)
    }
}
