/*
 * Adapts a Glide CustomTarget to a lambda, so a loaded Drawable goes straight to the caller
 * instead of into a view.
 */
package app.cache

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class DrawableTarget(
    private val callback: (Drawable)-> Unit
) : CustomTarget<Drawable>() {
    // 资源加载完成，交给回调处理
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        callback(resource)
    }

    // 资源被清除时无需处理
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
