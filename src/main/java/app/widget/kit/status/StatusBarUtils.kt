package app.widget.kit.status

import android.app.Activity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * Status bar modes through QMUI's helper. Light mode means dark text and icons.
 */
object StatusBarUtils {

    fun setStatusBarLightMode(activity: Activity) = QMUIStatusBarHelper.setStatusBarLightMode(activity)

    fun setStatusBarDarkMode(activity: Activity) = QMUIStatusBarHelper.setStatusBarDarkMode(activity)

    fun setLightMode(activity: Activity) = setStatusBarLightMode(activity)

    fun setStatusBarMode(activity: Activity) = setStatusBarLightMode(activity)

    /** Content draws under a transparent status bar. */
    fun setImmersive(activity: Activity) = QMUIStatusBarHelper.translucent(activity)

    /** A transparent status bar with dark text. */
    fun setStatusBar(activity: Activity) {
        setImmersive(activity)
        setStatusBarLightMode(activity)
    }
}
