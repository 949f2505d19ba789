package app.mine.team

import android.content.pm.ActivityInfo
import app.cache.CropResultListener
import app.cache.GlideImageEngine
import com.calvirex.module_mine.ui.UserInfoActivity
import b.l.a.b_2
import b.l.a.f
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.tools.SdkVersionUtils as SdkUtils

class PictureSelectPermissionCallback(private val owner: UserInfoActivity) :
    b_2 {

    /**
     * Opens the picture selector for a single image; the result goes to CropResultListener.
     */
    override fun hasPermission(permissions: MutableList<String>, allGranted: Boolean) {
        owner.run {
            val activity = this.getActivity()
            val model = PictureSelector.create(activity)
                .openGallery(1)
            // Lazily create the shared image engine
            if (GlideImageEngine.instance == null) {
                synchronized(GlideImageEngine::class.java) {
                    // Checked again inside the lock so two threads racing here create only one
                    // engine.
                    if (GlideImageEngine.instance == null) {
                        GlideImageEngine.instance = GlideImageEngine()
                    }
                }
            }
            // Cannot be null here, because the block above assigns it whenever it was null.
            val engine = GlideImageEngine.instance!!
            model.imageEngine(engine)
                .imageSpanCount(4) // The number of pictures per line
                .maxSelectNum(1) // The maximum number of pictures selected
                .selectionMode(2) // multiple or single
                .isPreviewImage(true) // Preview pictures, or not
                .isCamera(true) // Display camera entry in the picture list
                .imageFormat(if (SdkUtils.isQ()) "image/jpeg" else ".jpeg") // Custom camera saves picture format
                .isZoomAnim(true) // Animation effect during multi-picture selection
                .isEnableCrop(false) // Whether to crop
                .isCompress(true) // Whether to enable compression
                .isGif(false) // Display gif image or not
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)// Set orientation
                .minimumCompressSize(100) // Pictures larger than how many kb are compressed
                .freeStyleCropEnabled(true) // Whether to draw outside the crop frame
                .showCropGrid(true) // Whether to display the cropping grid
                .forResult(CropResultListener(activity))
        }
    }

    /**
     * Only a quick denial calls f.d; any other denial is ignored.
     */
    override fun noPermission(deniedList: MutableList<String>, quick: Boolean) {
        if (quick) {
            f.d(owner.getActivity())
        }
    }
}
