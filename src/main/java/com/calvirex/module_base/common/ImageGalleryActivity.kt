/*
 * Shows a list of image URLs or paths in a full-screen pager, each in its own zoomable view loaded
 * through Glide, with a "current/total" counter. Callers launch it through start. Start stores the
 * long-press flag in the shared companion field and passes the list and starting index as extras,
 * and initView reads all three. When the flag is set, long-pressing an image opens a bottom sheet
 * whose save button requests permissions and hands the view, sheet and activity to ImageSaver.
 * Closing plays a fade animation.
 */
package com.calvirex.module_base.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bxfin.wanxiang.adapter.SimplePagerAdapter
import com.calvirex.module_base.R
import com.calvirex.module_base.base.NormalActivity
import app.permission.PermissionRequest
import app.util.click as limitClick
import app.util.click
import com.calvirex.module_base.views.ZoomImageView
import app.model.ImageSaver
import app.model.SaveOwner
import app.dialog.CustomViewBottomSheetBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import kotlinx.android.synthetic.main.activity_gallery.*

class ImageGalleryActivity : NormalActivity() {

    companion object {
        /**
         * Shared across the process rather than carried in the intent: each start call overwrites
         * it, so it holds whatever the latest launch passed.
         */
        var longPressSave: Boolean = false

        fun start(
            context: Context,
            list: java.util.ArrayList<String>,
            index: Int = 0,
            longPress: Boolean = false
        ) {
            prepare(context)
            longPressSave = longPress
            context.startActivity(Intent(context, ImageGalleryActivity::class.java).apply {
                putExtra("MEDIA_BEANS", list)
                putExtra("index", index)
            })
        }

        fun prepare(context: Context) {

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gallery
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        val bar = immersionBar()
        bar.barParams.statusBarAlpha = 0.2f
        bar.barParams.statusBarTempAlpha = 0.2f
        bar.barParams.navigationBarAlpha = 0.2f
        bar.barParams.navigationBarTempAlpha = 0.2f
        bar.init()
        // The extra is read back as the ArrayList that start put in; launching without MEDIA_BEANS
        // makes this cast throw.
        val imageList: java.util.ArrayList<String> = intent.getSerializableExtra("MEDIA_BEANS") as java.util.ArrayList<String>
        val initPosition = intent.getIntExtra("index", 0)
        val mImageViews: java.util.ArrayList<View> = java.util.ArrayList()
        imageList.forEachIndexed { index, it ->
            val zoomImageView = ZoomImageView(this)
            zoomImageView.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            zoomImageView.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            // CENTER_INSIDE here and centerInside in the Glide options keep the whole image
            // visible until the user zooms.
            zoomImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            zoomImageView.setIsZoomEnabled(true)
            // Requests run at immediate priority and fade in over 300 ms, showing a loading
            // placeholder first and an error image if the load fails.
            Glide.with(this).load(it)
                .apply(
                    RequestOptions()
                        .placeholder(R.mipmap.app_loading)
                        .error(R.mipmap.app_loading_error)
                        .priority(Priority.IMMEDIATE)
                        .centerInside()
                )
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(zoomImageView)
            if (longPressSave) {
                // Returning true consumes the long press so it is not also handled as a normal
                // click.
                zoomImageView.setOnLongClickListener {
                    val imagePickDialog: View =
                        View.inflate(getActivity(), R.layout.dialog_download_photo, null)
                    val activity = getActivity()
                    val bottomSheetDialog: QMUIBottomSheet =
                        CustomViewBottomSheetBuilder(activity, imagePickDialog).build()
                    // Outside touches do not dismiss the sheet; the cancel text dismisses it, and
                    // the sheet is also handed to ImageSaver through SaveOwner.
                    bottomSheetDialog.setCanceledOnTouchOutside(false)
                    imagePickDialog.findViewById<ImageView>(R.id.iv_save_photo)
                        .limitClick {
                            // ImageSaver is passed to the request together with this view, the
                            // sheet and the activity as its owner.
                            val permissionRequest = PermissionRequest(getActivity())
                            permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                            permissionRequest.permission("android.permission.READ_PHONE_STATE")
                            permissionRequest.request(ImageSaver(SaveOwner(zoomImageView, bottomSheetDialog, activity)))
                        }
                    imagePickDialog.findViewById<TextView>(R.id.tv_cancel)
                        .limitClick { bottomSheetDialog.dismiss() }
                    bottomSheetDialog.show()
                    true
                }
            }
            mImageViews.add(zoomImageView)
        }

        vpImg.adapter = SimplePagerAdapter(mImageViews)
        // An index outside the list leaves the pager on its first page instead of failing.
        if (initPosition >= 0 && initPosition < mImageViews.size) {
            vpImg.currentItem = initPosition
        }
        // The counter is one-based: starting at index 2 of five images it reads 3/5, and
        // onPageSelected rewrites it the same way after each page change.
        tvPages.text = "${vpImg.currentItem + 1}/${mImageViews.size}"
        vpImg.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                tvPages.text = "${position + 1}/${mImageViews.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        rlBack.click { finish() }
    }

    // The fade pair is applied right after super.finish so it replaces the default closing
    // transition.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.gallery_fade_in, R.anim.gallery_fade_out)
    }
}
