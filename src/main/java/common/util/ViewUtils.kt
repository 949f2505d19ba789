package common.util

import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import androidx.fragment.app.Fragment
import app.util.AppUtils
import app.util.click
import app.util.dp2px
import app.util.dpToPx
import app.util.sp2px
import b.r.a.a.e.h
import com.qmuiteam.qmui.kotlin.throttleClick as qmuiThrottleClick
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.common.DefaultRootUriHandler

/** The service the router has registered for (type, key), or null when none is. */
fun <T> routeService(type: Class<T>, key: String): T? = Router.getService(type, key)

/**
 * Routing, dimension and click helpers screens reach through one object. Dimensions without a
 * context use the system density.
 */
object ViewUtils {

    var rootUriHandler: DefaultRootUriHandler?
        get() = Router.getRootHandler()
        set(value) = Router.init(value)

    /** Opens the Activity registered for the request's route. */
    fun startRoute(request: h) = Router.startUri(request)

    fun show(request: h) = startRoute(request)

    fun <T> findService(type: Class<T>, key: String): T? = routeService(type, key)

    fun <T> getService(type: Class<T>, key: String): T? = routeService(type, key)

    fun <T> navigation(type: Class<T>, key: String): T? = routeService(type, key)

    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? = with(AppUtils) { context.getAppPackageInfo() }

    fun dp2px(context: Context?, dp: Number): Int = context?.dp2px(dp) ?: dp.dpToPx()

    fun dp2px(fragment: Fragment, dp: Number): Int = fragment.dp2px(dp)

    fun dpToPx(context: Context?, dp: Number): Int = dp2px(context, dp)

    fun dpToPx(fragment: Fragment, dp: Number): Int = fragment.dp2px(dp)

    fun dipToPx(context: Context?, dp: Number): Int = dp2px(context, dp)

    fun dip(context: Context?, dp: Number): Int = dp2px(context, dp)

    fun sp(context: Context, sp: Number): Int = context.sp2px(sp)

    fun setDebouncedClick(view: View, block: (View) -> Unit) = view.click(block)

    fun singleClick(view: View, block: (View) -> Unit) = view.click(block)

    fun setOnClickWithInterval(view: View, block: (View) -> Unit) = view.click(block)

    fun clickWithDebounce(view: View, block: (View) -> Unit) = view.click(block)

    /** QMUI's throttled click: the first click passes, more within its wait are dropped. */
    fun throttleClick(view: View, block: (View) -> Unit) = view.setOnClickListener(qmuiThrottleClick(block = block))
}
