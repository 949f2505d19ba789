/*
 * Glide-based ImageLoader that turns the path into a URL or file URI and ties the request to the
 * hosting Activity when one can be found. It then loads a still, non-animated image into the
 * ImageView. The request options carry the placeholder, the error drawable and the target size. A
 * listener reports successful loads to the optional callback; failures get no callback, and Glide
 * shows the error drawable itself.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.common.util.helper.ActivityHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void loadImage(final ImageView imageView, String imagePath, @DrawableRes int placeholder, @DrawableRes int errorIcon, int width, int height, final ImageLoadCallback callback) {
        // 确保使用完整的URL或URI格式
        imagePath = imagePath == null ? "" : imagePath;
        if (!imagePath.startsWith("http") && !imagePath.startsWith("file")) {
            imagePath = ActivityHelper.concat("file://", imagePath);
        }
        
        // 获取Activity以使用生命周期感知请求
        Context context = imageView.getContext();
        Activity activity = null;
        // Unwraps ContextWrapper layers until an Activity is found. If none is, activity stays
        // null and the request is scoped to the view instead.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        BaseRequestOptions<?> options = new RequestOptions()
                .placeholder(placeholder)
                .error(errorIcon)
                .override(width, height); // 可选：设置目标图片宽高

        // DISABLE_ANIMATION makes a GIF load as a static image instead of an animation.
        RequestBuilder<Drawable> requestBuilder = (activity != null ? Glide.with(activity) : Glide.with(imageView))
                .load(imagePath)
                .apply(options.set(GifOptions.DISABLE_ANIMATION, true));

        // A final copy is needed because imagePath is reassigned above and the anonymous listener
        // must capture it.
        String finalImagePath = imagePath;
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onImageLoaded(imageView, finalImagePath);
                }
                // Returning false lets Glide carry on and set the drawable, or the error drawable,
                // on the view itself.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        };
        requestBuilder.listener(listener);

        requestBuilder.into(imageView);
    }
}
