package app.image;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/****
 the abstract class  ,and to do the loadIn
 */

public abstract class ImageLoader {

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
