package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.text.StringUtils;
import b.g.a.d;
import b.g.a.i.s.g.g;
import b.g.a.m.c;
import b.g.a.m.g.h;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void loadImage(final ImageView imageView, String imagePath, @DrawableRes int placeholder, @DrawableRes int errorIcon, int width, int height, final ImageLoadCallback callback) {
        // 确保使用完整的URL或URI格式
        imagePath = imagePath == null ? "" : imagePath;
        if (!imagePath.startsWith("http") && !imagePath.startsWith("file")) {
            imagePath = StringUtils.concat("file://", imagePath);
        }
        
        // 获取Activity以使用生命周期感知请求
        Context context = imageView.getContext();
        Activity activity = null;
        // Unwrap ContextWrapper layers until an Activity is found. If none is found, activity
        // stays null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        b.g.a.m.a options = new b.g.a.m.d()
                .m(placeholder)
                .g(errorIcon)
                .l(width, height); // 可选：设置目标图片宽高

        d<Drawable> requestBuilder = Glide.c(activity)
                .b(activity)
                .o(imagePath)
                .a(options.p(g.b_4, true));

        // The anonymous listener needs a final copy because imagePath is reassigned above.
        String finalImagePath = imagePath;
        c listener = new c() {
            @Override
            public boolean b(Object resource, Object model, h target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onImageLoaded(imageView, finalImagePath);
                }
                return false;
            }

            @Override
            public boolean a(@Nullable GlideException e, Object model, h target, boolean isFirstResource) {
                return false;
            }
        };
        // The listener list is replaced, not appended to, so this listener is the only one on the
        // request.
        requestBuilder.G = null;
        requestBuilder.G = new ArrayList<>();
        requestBuilder.G.add(listener);

        requestBuilder.B(imageView);
    }
}
