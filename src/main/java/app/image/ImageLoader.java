package app.image;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/****
 the abstract class  ,and to do the loadIn
 */

public abstract class ImageLoader {

    private static ImageLoader sImageLoader;

    /** Loads a square image of size px into imageView, showing placeholderResId until it loads or fails. */
    public static void display(ImageView imageView, @DrawableRes int placeholderResId, String path, int size) {
        if (sImageLoader == null) {
            sImageLoader = new GlideImageLoader();
        }
        sImageLoader.loadImage(imageView, path, placeholderResId, placeholderResId, size, size, null);
    }

    ///// loading image
    public abstract void loadImage(
            ImageView imageView,
            String imagePath,
            @DrawableRes int placeholderResId,
            @DrawableRes int errorResId,
            int i,
            int j,
            ImageLoadCallback callback
    );

    /**
     * @field Desc : Callback after image is loaded
     */
    public interface ImageLoadCallback {
        void onImageLoaded(View view, String imgPath);
    }

}
