/*
 * Wires a BGASortableNinePhotoLayout's add, delete, tap and reorder events to actions on the
 * layout held in `layout`. Tapping add asks for READ_PHONE_STATE and MANAGE_EXTERNAL_STORAGE. Once
 * both are granted, it tells the listener and opens the picture picker. Delete edits the adapter
 * directly, and tapping a photo opens the gallery.
 */
package com.calvirex.module_base.views.widget

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.annotation.RequiresApi
import app.cache.PictureLauncher
import app.util.AppUtils
import b.l.a.b_2
import b.l.a.f
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.common.ImageGalleryActivity

class ImageSelectDelegate(
    layout: BGASortableNinePhotoLayout,
    listener: SelectImagesView.OnSelctorClickListener,
    photosLayout: BGASortableNinePhotoLayout
) : BGASortableNinePhotoLayout.Delegate {

    val layout = layout
    val listener = listener
    val photosLayout = photosLayout

    /**
     * The API 30 requirement covers MANAGE_EXTERNAL_STORAGE, which the permission list includes.
     */
    @RequiresApi(30)
    override fun onClickAddNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        models: java.util.ArrayList<String>?
    ) {
        f(layout.context as Activity)
            .a(arrayListOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_EXTERNAL_STORAGE))
            .c(object : b_2 {
                // Runs only when `all` is true, so a partial grant does nothing; the listener is
                // called before the picker opens.
                override fun hasPermission(granted: List<String?>, all: Boolean) {
                    if (all) {
                        listener?.onImagesSelected(photosLayout)
                        // The value passed is 20 minus the photos already shown, so with 5 photos
                        // this is 15.
                        PictureLauncher.openPictureSelector(layout.context as Activity, 20 - photosLayout.data.size)
                    }
                }

                override fun noPermission(denied: List<String?>, never: Boolean) {
                    // Settings open only when `never` is true; any other denial is silently
                    // ignored.
                    if (never) {
                        layout.context.startActivity(AppUtils.appSettingsIntent(layout.context))
                    }
                }
            })
    }

    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: java.util.ArrayList<String>?
    ) {
        // Works on `layout`'s adapter, not on the layout passed as a parameter; the item goes
        // first, then the targeted notify, so the list stays in step with its rows.
        layout.photoAdapter.items.removeAt(position)
        layout.photoAdapter.notifyItemRemoved(position)
    }

    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: java.util.ArrayList<String>
    ) {
        // Passes the whole model list and the tapped index, so the gallery starts on that photo.
        ImageGalleryActivity.start(layout.context, models, position)
    }

    /**
     * Reordering needs no extra handling here, so this is left empty.
     */
    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        fromPosition: Int,
        toPosition: Int,
        models: java.util.ArrayList<String>?
    ) {

    }
}
