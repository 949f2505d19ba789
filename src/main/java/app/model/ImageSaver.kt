/*
 * Saves the bitmap shown in an ImageView to the DCIM album as a PNG when the permission callback
 * reports a grant, then shows a toast with the result and dismisses the dialog. SaveOwner groups
 * the view, dialog and activity so the callback can reach them. Below API 29 the code writes a
 * file under DCIM/<package> itself and asks for a media scan. From API 29 it inserts a MediaStore
 * row with a relative path, streams the PNG into it, and deletes the row if writing fails.
 */
package app.model

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.util.AppUtils
import app.util.ToastHelper
import b.l.a.b_2
import b.l.a.f
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/** The image to save, the sheet that offered saving, and the screen showing both. */
class SaveOwner(val imageView: ImageView, val dialog: Dialog, val activity: Activity)

/**保存图片到系统相册*/
class ImageSaver(private val callbackOwner: SaveOwner) : b_2 {
    override fun hasPermission(permissions: MutableList<String>, isAll: Boolean) {
        // The image view must hold a BitmapDrawable, because any other drawable makes this cast
        // throw.
        val bitmap = (callbackOwner.imageView.drawable as BitmapDrawable).bitmap
        val values = ContentValues()
        val format = Bitmap.CompressFormat.PNG
        // The extension is the format name unless the format is JPEG. For a clock reading of 1234
        // the name is 1234_100.PNG.
        val fileName = System.currentTimeMillis().toString() + "_" + 100 + "." + if (Bitmap.CompressFormat.JPEG == format) "JPG" else format.name
        var os: OutputStream? = null
        var saved = false
        
        // API 29 and above goes through MediaStore instead of writing to a public directory path.
        if (Build.VERSION.SDK_INT < 29) {
            val isGranted = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE").all {
                // Below API 23, permissions are granted at install time, so the runtime check is
                // skipped.
                Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(AppUtils.getApplication(), it) == PackageManager.PERMISSION_GRANTED
            }
            if (!isGranted) {
                Log.e("ImageUtils", "save to album need storage permission")
            } else {
                val picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                val file = File(picturesPath, AppUtils.getApplication().packageName + "/" + fileName)
                // Empty, zero-sized and recycled bitmaps are rejected before any file is created,
                // so no empty file is left behind.
                if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) {
                    Log.e("ImageUtils", "bitmap is empty.")
                } else if (bitmap.isRecycled) {
                    Log.e("ImageUtils", "bitmap is recycled.")
                } else if (!FileUtils.createFileByDeleteOldFile(file)) {
                    Log.e("ImageUtils", "create or delete file <$file> failed.")
                } else {
                    var bos: OutputStream? = null
                    // Stays false unless compress reports success, so the scan runs only for a fully
                    // written file.
                    var ret = false
                    try {
                        bos = BufferedOutputStream(FileOutputStream(file))
                        // The quality value of 100 has no effect on PNG, which is lossless.
                        ret = bitmap.compress(format, 100, bos)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        // The stream is closed in finally so it is released even when compress
                        // throws. A close error is only logged and does not change the result.
                        try {
                            bos?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    if (ret) {
                        saved = true
                        FileUtils.notifySystemToScan(file)
                    }
                }
            }
        } else {
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*")
            // Uses the external media collection when storage is mounted and the internal one
            // otherwise.
            val external: Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
            var insertUri: Uri? = if (external) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + AppUtils.getApplication().packageName)
            // insert returns null on failure. In that case nothing is written, and the failure
            // toast follows.
            insertUri = AppUtils.getApplication().contentResolver.insert(insertUri!!, values)
            if (insertUri != null) {
                try {
                    os = AppUtils.getApplication().contentResolver.openOutputStream(insertUri)
                    // A null stream or a false result from compress leaves saved false, which
                    // triggers the cleanup below.
                    if (os != null && bitmap.compress(format, 100, os)) {
                        saved = true
                        FileUtils.notifySystemToScan(UriUtils.uri2File(insertUri))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        os?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Removes the row that was inserted but not fully written, so the album does not
                // keep a broken entry.
                if (!saved) {
                    try {
                        AppUtils.getApplication().contentResolver.delete(insertUri, null, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // The toast and the dismissal run on every path through this method, whether or not the
        // save worked.
        if (saved) ToastHelper.show("图片保存成功") else ToastHelper.show("图片保存失败")
        callbackOwner.dialog.dismiss()
    }

    override fun noPermission(permissions: MutableList<String>, hasDontAskAgainPermission: Boolean) {
        // Acts only when a permission was denied with "don't ask again". Otherwise nothing happens
        // and the dialog stays open.
        if (hasDontAskAgainPermission) f.d(callbackOwner.activity)
    }

}
