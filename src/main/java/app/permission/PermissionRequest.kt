package app.permission

import android.app.Activity
import b.l.a.b_2
import b.l.a.f

/** Told which asked permissions were granted and which denied (XXPermissions' OnPermission). */
typealias PermissionCallback = b_2

/**
 * Asks for runtime permissions through XXPermissions. The callback setters start the request.
 */
class PermissionRequest(activity: Activity) {

    private val request = f(activity)

    fun permission(name: String): PermissionRequest = apply { request.b(name) }

    fun addPermissions(names: List<String>): PermissionRequest = apply { request.a(names) }

    fun setPermissions(names: List<String>): PermissionRequest = addPermissions(names)

    fun permissions(names: List<String>): PermissionRequest = addPermissions(names)

    fun request(callback: PermissionCallback) = request.c(callback)

    fun requestCallback(callback: PermissionCallback) = request(callback)

    fun setCallback(callback: PermissionCallback) = request(callback)

    companion object {
        /** Opens the system's settings page of this app. */
        fun startPermissionActivity(activity: Activity) = f.d(activity)

        fun openSettings(activity: Activity) = startPermissionActivity(activity)

        fun showSettingDialog(activity: Activity) = startPermissionActivity(activity)
    }
}
