package app.util

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

// dp and sp to pixels. Screens call these under many names (dp, dip, dpToPx, getDimen ...); their
// imports point here.

fun Context.dp2px(dp: Number): Int = AppUtils.dpToPxRounded(this, dp.toFloat())

fun View.dp2px(dp: Number): Int = context.dp2px(dp)

fun Fragment.dp2px(dp: Number): Int = requireContext().dp2px(dp)

@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Number): Int = context.dp2px(dp)

/** Uses the system density, like AppUtils.dpToPx. */
fun Number.dpToPx(): Int = AppUtils.dpToPx(toFloat())

fun Context.sp2px(sp: Number): Int = (sp.toFloat() * resources.displayMetrics.scaledDensity + 0.5f).toInt()

fun View.sp2px(sp: Number): Int = context.sp2px(sp)

fun Fragment.sp2px(sp: Number): Int = requireContext().sp2px(sp)

@JvmName("sp2pxOf")
fun sp2px(context: Context, sp: Number): Int = context.sp2px(sp)
