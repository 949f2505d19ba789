package app.storage

import android.content.Context
import app.util.AppUtils

/** Sets the launcher badge to [count]. */
class BadgeRunnable(private val context: Context, private val count: Int) : Runnable {

    override fun run() {
        AppUtils.setBadgeCount(context, count)
    }
}
