/*
 * Shows the image whose Uri comes in as the launching intent's data inside a ClipViewLayout, lets
 * the user crop it, and returns the crop to the caller. The confirm button runs saveCroppedImage.
 * It cuts the clip rectangle out of the image view's drawing cache and scales it to 400 by 400
 * pixels. It then writes the result as a JPEG and returns its path in a "path" extra with
 * RESULT_OK before finishing. If cropping fails or the file cannot be opened, the screen stays
 * open and no result is set.
 */
package com.calvirex.module_base.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import app.util.click
import app.util.AppUtils.getFileByPath
import com.calvirex.module_base.R
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.config.Constants
import com.calvirex.module_base.utils.FileUtils
import com.calvirex.module_base.views.crop.ClipViewLayout
import java.io.File
import java.io.IOException
import java.io.OutputStream

class CropImageActivity : NormalActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_crop
    }

    /**
     * Full-screen immersion lets the layout draw under the status bar, so the top row is padded by
     * the status bar height to keep the back and confirm controls below it.
     */
    override fun initView(rootView: View) {
        val bar = immersionBar()
        bar.barParams.fullScreen = true
        bar.init()
        findViewById<ImageView>(R.id.img_back).click { this.finish() }
        findViewById<TextView>(R.id.bt_ok).click { saveCroppedImage(this) }
        findViewById<ClipViewLayout>(R.id.clipViewLayout).visible()
        findViewById<ClipViewLayout>(R.id.clipViewLayout).setImageSrc(intent.data)
        findViewById<RelativeLayout>(R.id.rl_top).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
    }

    companion object {
        /**
         * Reads the crop from the activity's view hierarchy, so it must run after initView has set
         * up the ClipViewLayout.
         */
        private fun saveCroppedImage(activity: CropImageActivity) {
            val clipView: ClipViewLayout? = activity.findViewById<ClipViewLayout>(R.id.clipViewLayout)
            var zoomedCropBitmap: Bitmap? = null
            if (clipView != null) {
                // The crop is copied from the drawing cache, so the cache is built here and
                // destroyed after the copy.
                clipView.imageView.isDrawingCacheEnabled = true
                clipView.imageView.buildDrawingCache()
                val clipRect = clipView.clipView.getClipRect()
                var croppedImage: Bitmap? = null
                try {
                    // A clip rectangle reaching past the cache bounds makes createBitmap throw,
                    // and the catch below leaves zoomedCropBitmap null.
                    croppedImage = Bitmap.createBitmap(
                        clipView.imageView.drawingCache,
                        clipRect.left,
                        clipRect.top,
                        clipRect.width(),
                        clipRect.height()
                    )
                    val width = croppedImage.width
                    val height = croppedImage.height
                    val matrix = Matrix()
                    // Each axis is scaled separately to reach 400 pixels, so an 800 by 600 crop
                    // gets factors 0.5 and about 0.667 and comes out 400 by 400.
                    val scaleWidth = 400f / width
                    val scaleHeight = 400f / height
                    matrix.postScale(scaleWidth, scaleHeight)
                    zoomedCropBitmap = Bitmap.createBitmap(croppedImage, 0, 0, width, height, matrix, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The intermediate crop is released whether or not scaling succeeded.
                croppedImage?.recycle()
                clipView.imageView.destroyDrawingCache()

            }
            if (zoomedCropBitmap == null) {
                Log.e("android", "zoomedCropBitmap == null")
                return
            }

            val timeStamp = System.currentTimeMillis()
            val imageFileName = "cropped_${timeStamp}.jpg"

            // From API 29 the file goes to the app's own file directory; on older versions it goes
            // under Constants.ROOT_PATH only when that path already exists.
            val albumPath = if (Build.VERSION.SDK_INT >= 29) {
                StringBuffer().append(FileUtils.getAppFileDir(activity)).append("/").toString()
            } else {
                if (FileUtils.isFileExists(getFileByPath(Constants.ROOT_PATH))) {
                    StringBuffer().append(Constants.ROOT_PATH).append(Constants.APP_NAME)
                        .toString()
                } else {
                    ""
                }
            }
            val fullPath = albumPath + imageFileName
            val mImageCaptureUri = Uri.fromFile(File(fullPath)) ?: return

            var outputStream: OutputStream? = null
            try {
                outputStream = activity.contentResolver.openOutputStream(mImageCaptureUri)
                if (outputStream != null) {
                    // Written as a JPEG at quality 90; the finally block closes the stream
                    // whenever one was opened.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                }
            } catch (e: IOException) {
                Log.e("android", "Cannot open file: $mImageCaptureUri", e)
                return
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            val intent = Intent()
            intent.putExtra("path", albumPath + imageFileName)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
