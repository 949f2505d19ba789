package lib.core.net.util.info

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.util.AppUtils

object NetworkInfoUtils {

    /** The network in use, or null when there is none. */
    @Suppress("DEPRECATION")
    fun getActiveNetworkInfo(): NetworkInfo? =
        (AppUtils.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
}
