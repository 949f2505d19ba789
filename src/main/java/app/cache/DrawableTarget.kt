package app.cache

import android.graphics.drawable.Drawable
import b.g.a.m.g.c
import b.g.a.m.h.d

class DrawableTarget(
    private val callback: (Drawable)-> Unit
) : c<Drawable>() {
    // 资源加载完成，交给回调处理
    override fun c(resource: Drawable, transition: d<in Drawable>?) {
        // The resource is passed on as received and not kept here.
        callback(resource)
    }

    // 资源被清除时无需处理
    override fun i(placeholder: Drawable?) {

    }
}
