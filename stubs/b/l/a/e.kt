// Stand-in for a shrunk static holder that merged members of several libraries not served:
// Anko's dip (S), QMUI's throttled click (Q0), and WMRouter's Router statics (b_4 = the root
// handler, b1 = startUri), which live in com.sankuai.waimai.router.Router.
package b.l.a

import android.content.Context
import android.view.View
import b.r.a.a.e.h
import com.qmuiteam.qmui.kotlin.throttleClick
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.common.DefaultRootUriHandler
import org.jetbrains.anko.dip

object e {
    @JvmStatic
    var b_4: DefaultRootUriHandler?
        get() = Router.getRootHandler()
        set(value) = Router.init(value)

    @JvmStatic
    fun b1(request: h) = Router.startUri(request)

    @JvmStatic
    fun S(context: Context, value: Int): Int = context.dip(value)

    /** Throttled click listener; bit 1 of [defaults] set means QMUI's default wait instead of [wait]. */
    @JvmStatic
    fun Q0(view: View, wait: Long, block: (View) -> Unit, defaults: Int) {
        view.setOnClickListener(if (defaults and 1 != 0) throttleClick(block = block) else throttleClick(wait, block))
    }
}
