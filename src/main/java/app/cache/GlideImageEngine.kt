/*
 * Implements the picture selector's ImageEngine on Glide and adds helper loaders for thumbnails,
 * rounded, circular, GIF and drawable-top images. Each method builds a Glide request from the
 * given context. It then either loads straight into an ImageView or into a custom target that
 * decides how the result is shown. The two bitmap loaders pick between a plain ImageView and a
 * SubsamplingScaleImageView by the image's shape, toggling visibility between them. Several
 * loaders share centerCropOptions, and a lazily created shared instance lives in the companion
 * object.
 */
package app.cache

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.UiHelper
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.calvirex.module_base.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * Glide 加载引擎
 */
@SuppressLint("CheckResult")
class GlideImageEngine : ImageEngine, UiHelper {

    /**
     * 加载图片
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // Plain load with Glide's defaults: no placeholder, resize or disk-cache override.
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * 加载图片
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView,
        callback: OnImageCompleteCallback
    ) {
        // Loads as a Bitmap so its width and height can be checked before choosing which view
        // shows it, with the callback bracketing the load by show and hide loading.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : ImageViewTarget<Bitmap>(imageView) {
                // Loading is hidden before the null check, so it is hidden even when no bitmap
                // arrives.
                override fun setResource(bitmap: Bitmap?) {
                    callback.onHideLoading()
                    if (bitmap != null) {
                        // 是否是长图
                        val isLongImg = MediaUtils.isLongImg(bitmap.width, bitmap.height)
                        // Exactly one of the two views is left visible: the long-image view for
                        // long images, the ImageView otherwise.
                        longImageView.visibility = if (isLongImg) View.VISIBLE else View.GONE
                        imageView.visibility =
                            if (isLongImg) View.GONE else View.VISIBLE
                        if (isLongImg) {
                            // 加载长图
                            longImageView.isQuickScaleEnabled = true
                            longImageView.isZoomEnabled = true
                            longImageView.isPanEnabled = true
                            // Double tap zooms in 100 ms toward the center, and the minimum scale
                            // is center-crop so the image fills the view.
                            longImageView.setDoubleTapZoomDuration(100)
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                            longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                            // The starting state is scale 0, center point (0,0) and orientation 0,
                            // with the view's minimum scale type governing the size actually
                            // shown.
                            longImageView.setImage(
                                ImageSource.bitmap(bitmap),
                                ImageViewState(0f, PointF(0f, 0f), 0))
                        } else {
                            // 普通图片
                            imageView.setImageBitmap(bitmap)
                        }
                    }
                }

                // The super call applies the placeholder before the loading indicator is shown.
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    callback.onShowLoading()
                }

                // On failure the super call applies the error drawable, and the loading indicator
                // is hidden so it does not stay up.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback.onHideLoading()
                }
            })
    }

    /**
     * 加载图片
     */
    fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView) {
        // Same long-image switch as the callback variant, but without loading callbacks, so a
        // failed load changes neither view.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : ImageViewTarget<Bitmap>(imageView) {
                override fun setResource(bitmap: Bitmap?) {
                    // A null bitmap leaves both views' visibility and content unchanged.
                    if (bitmap != null) {
                        // 是否是长图
                        val isLongImg = MediaUtils.isLongImg(bitmap.width, bitmap.height)
                        longImageView.visibility = if (isLongImg) View.VISIBLE else View.GONE
                        imageView.visibility = if (isLongImg) View.GONE else View.VISIBLE
                        if (isLongImg) {
                            // 加载长图
                            longImageView.isQuickScaleEnabled = true
                            longImageView.isZoomEnabled = true
                            longImageView.isPanEnabled = true
                            longImageView.setDoubleTapZoomDuration(100)
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                            longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                            longImageView.setImage(
                                ImageSource.bitmap(bitmap),
                                ImageViewState(0f, PointF(0f, 0f), 0))
                        } else {
                            // 普通图片
                            imageView.setImageBitmap(bitmap)
                        }
                    }
                }
            })
    }

    /**
     * 加载相册目录
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder cover: the 180x180 target is scaled by sizeMultiplier 0.5, so the bitmap is
        // decoded at about 90x90 and center-cropped.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .centerCrop()
            .sizeMultiplier(0.5f)
            .apply(centerCropOptions().placeholder(R.drawable.picture_image_placeholder))
            .into(object : BitmapImageViewTarget(imageView) {
                override fun setResource(resource: Bitmap?) {
                    // Wraps the bitmap in a RoundedBitmapDrawable with an 8 px corner radius, so
                    // the cover gets rounded corners rather than a circle.
                    val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                    circularBitmapDrawable.cornerRadius = 8f
                    imageView.setImageDrawable(circularBitmapDrawable)
                }
            })
    }

    /**
     * 加载gif
     */
    fun loadAsGifImage(
        context: Context,
        url: String,
        imageView: ImageView
    ) {
        // Forces GIF decoding, so a source that is not a GIF fails to load instead of showing a
        // still frame.
        Glide.with(context)
            .asGif()
            .load(url)
            .into(imageView)
    }

    /**
     * 加载网格列表图片
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells load at 200x200 with no transition animation, using the shared center-crop
        // options and the selector's placeholder.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .dontAnimate()
            .apply(centerCropOptions().placeholder(R.drawable.picture_image_placeholder))
            .into(imageView)
    }

    /**
     * 加载列表缩略图
     */
    fun loadThumbnail(
        context: Context,
        url: Any,
        imageView: ImageView,
        placeholder: Int
    ) {
        // url is Any, so anything Glide's load accepts can be passed, and the caller chooses the
        // placeholder.
        Glide.with(context)
            .load(url)
            .dontAnimate()
            .apply(centerCropOptions().placeholder(placeholder))
            .override(200, 200)
            .into(imageView)
    }

    /**
     * Loads an image sized in dp and sets it as the TextView's top compound drawable once it is
     * ready.
     */
    fun loadTopDrawable(context: Context, mTartView: TextView, imgWidth: Float, imgHeight: Float, imgUrl: String) {
        // The width and height are converted from dp to px for the decode size, and DATA caching
        // keeps only the original source on disk.
        val options = RequestOptions.centerCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .centerCrop()
            .override(AppUtils.dpToPx(imgWidth), AppUtils.dpToPx(imgHeight))
        Glide.with(context)
            .load(imgUrl)
            .apply(options)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // The same dp-to-px sizes are passed again so the drawable's bounds match the
                    // decoded size.
                    AppUtils.setDrawableTopSized(mTartView, resource, AppUtils.dpToPx(imgWidth), AppUtils.dpToPx(
                        imgHeight))
                }

                // Left empty, so the drawable already set on the TextView stays there when the
                // request is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })

    }

    /**
     * 加载小尺寸圆角图片
     */
    fun loadSmallImage(
        context: Context,
        url: String,
        imageView: ImageView,
        defaultImage: Int = com.calvirex.module_base.R.mipmap.bga_pp_ic_holder_light,
    ) {
        // RoundedCorners takes pixels, so the corners are 6 px and the output is 98x98 px.
        val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(6))
            .override(98, 98)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        Glide.with(context)
            .load(url)
            .dontAnimate()
            .placeholder(defaultImage)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedImage(
        context: Context,
        url: String, imageView: ImageView,
        width: Int,
        height: Int,
        corners: Float,
        defaultImage: Int= com.calvirex.module_base.R.mipmap.icon_avatar_default,
    ) {
        // Unlike loadSmallImage, the corner radius here is given in dp and converted to px.
        val roundedCorners = RoundedCorners(AppUtils.dpToPx(corners))
        // The later transform(CenterCrop(), roundedCorners) replaces the bitmapTransform, so the
        // image is cropped before rounding. Width and height are used as px with no conversion.
        val requestOptions = RequestOptions.bitmapTransform(roundedCorners)
            .override(width, height)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(CenterCrop(), roundedCorners)
        Glide.with(context)
            .load(url)
            .centerCrop()
            .apply(requestOptions)
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(defaultImage)
            .into(imageView)
    }

    /**
     * 加载圆形图片
     */
    fun loadCircleImage(
        context: Context,
        url: Any,
        imageView: ImageView,
        width: Int,
        height: Int,
        defaultImage: Int,
    ) {
        // Circle-crops into a width x height px output, with no dp conversion.
        var requestOptions = RequestOptions.circleCropTransform()
            .override(width, height)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        Glide.with(context)
            .load(url)
            .dontAnimate()
            .placeholder(defaultImage)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Center-crop with DATA disk caching: only the fetched source data is cached, and sized
     * versions are re-derived from it.
     */
    fun centerCropOptions(): RequestOptions {
        return RequestOptions
            .centerCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
    }

    companion object {
        private var INSTANCE: GlideImageEngine? = null

        /**
         * Created on the first read, with INSTANCE checked again inside a lock on the class; the
         * setter can replace the instance at any time, even before first use.
         */
        var instance: GlideImageEngine
            get() = INSTANCE ?: synchronized(GlideImageEngine::class.java) {
                INSTANCE ?: GlideImageEngine().also { INSTANCE = it }
            }
            set(value) {
                INSTANCE = value
            }
    }
}
