/*
 * Dialog that inflates a given layout as its untitled content and sizes its window from a 375-unit
 * design width, scaled to the real screen width. All of this happens in init, so the window is
 * configured once the constructor returns.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import app.util.AppUtils

open class LayoutDialog constructor(
    ctx: Context,
    themeId: Int,
    @LayoutRes layoutId: Int) :
    Dialog(ctx, themeId) {
    private var width = 120
    private var height = 120
    lateinit var contentView: View private set
    init {
        // Window features must be requested before content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflating with a null root ignores the layout root's own layout params; the window size
        // comes from the code below instead.
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        setContentView(contentView)

        val window = window
        val layoutParams = window!!.attributes
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        //设置宽度（非 MATCH_PARENT / WRAP_CONTENT 时按 375 的设计宽度换算）
        if (width == WindowManager.LayoutParams.MATCH_PARENT || width == WindowManager.LayoutParams.WRAP_CONTENT) {
            layoutParams.width = width
        } else {
            layoutParams.width = AppUtils.getScreenWidthReal() * height / 375
        }
        //设置高度
        if (height == WindowManager.LayoutParams.MATCH_PARENT || height == WindowManager.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = height
        } else {
            // For example, with a 1080-pixel screen and a value of 120: 1080*120/375 = 345 under
            // integer division.
            layoutParams.height = AppUtils.getScreenWidthReal() * height / 375
        }
        // Assigning the modified attributes back is what applies the new size to the window.
        window.attributes = layoutParams
    }
}
