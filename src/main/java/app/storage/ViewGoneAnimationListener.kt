/*
 * Hides the view with GONE when the animation ends, but only when targetAlpha is exactly 0f; start
 * and repeat do nothing.
 */
package app.storage

import android.view.View
import android.view.animation.Animation

class ViewGoneAnimationListener(
    private val targetAlpha: Float, // 目标 alpha 值
    private val view: View // 需要隐藏的视图
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // 如果目标 alpha 是 0
        if (targetAlpha == 0f) {
            // GONE, unlike INVISIBLE, also gives up the view's layout space.
            view.visibility = View.GONE // 隐藏视图
        }
    }
}
