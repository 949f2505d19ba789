package app.immersion

import android.app.Activity
import android.os.Build
import app.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils

/**
 * What the system allows for the status bar, read through ImmersionBar.
 */
object ImmersionUtils {

    fun isMiUi(): Boolean = OSUtils.isMIUI()

    fun isSupportStatusBarDarkFont(): Boolean = ImmersionBar.isSupportStatusBarDarkFont()

    fun isStatusBarDarkSupported(): Boolean = isSupportStatusBarDarkFont()

    /** A translucent status bar that content can draw under exists from Android 4.4 on. */
    fun isImmersionSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    fun isImmersionEnabled(): Boolean = isImmersionSupported()

    fun isImmersive(): Boolean = isImmersionSupported()

    fun isStatusBarSupported(): Boolean = isImmersionSupported()

    fun hasStatusBarPadding(): Boolean = isImmersionSupported()

    /** MIUI sets its status bar through StatusBarUtils (QMUI's helper) rather than ImmersionBar. */
    fun useStatusBarHelper(): Boolean = isMiUi()

    fun hasNavigationBar(): Boolean = ImmersionBar.hasNavigationBar(AppUtils.getApplication())

    fun getStatusBarHeight(activity: Activity): Int = ImmersionBar.getStatusBarHeight(activity)

    fun statusBarHeight(activity: Activity): Int = getStatusBarHeight(activity)
}
