/*
 * Answers permission queries from the permission tree in CacheStore.permissions. Each lookup
 * flattens the tree into a code-keyed map again. When the cache is empty, getPermissionList routes
 * to the login page and returns an empty list, so hasPermission then answers false.
 */
package app.cache

import android.content.Intent
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.bean.PermissionBean
import com.calvirex.module_base.helper.Permissions
import app.router.RouteRequest
import common.util.ViewUtils

/**
 * 权限查询工具
 */
object PermissionUtils {
    fun findPermissionByCode(code: String): PermissionBean? {
        // Checking the cache first means a missing cache returns null here without triggering the
        // login route.
        if (CacheStore.permissions.get() == null) {
            return null
        }
        return getPermissionMap()[code]
    }

    fun getPermissionList(): java.util.ArrayList<PermissionBean> {
        val epms = CacheStore.permissions.get()
        if (epms == null) {
            // 权限缓存为空时跳转登录页
            val request = RouteRequest(BaseApplication.context, "/login")
            request.setRequestType(2)
            // NEW_TASK is needed because the route starts from the application context rather than
            // an Activity.
            request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ViewUtils.startRoute(request)
            return arrayListOf()
        }
        return CacheStore.permissions.get()!! as java.util.ArrayList<PermissionBean>
    }

    fun getPermissionMap(): LinkedHashMap<String, PermissionBean> {
        return this@PermissionUtils.collectPermissions(PermissionUtils.getPermissionList())
    }

    /**
     * Walks the tree depth-first into one map keyed by code. For [A{children:[B]}, C] the keys
     * come out A, B, C. A repeated code keeps its first position but takes the later item.
     */
    fun collectPermissions(
        permissionList: java.util.ArrayList<PermissionBean>,
        map: LinkedHashMap<String, PermissionBean> = linkedMapOf()
    ): LinkedHashMap<String, PermissionBean> {
        permissionList.forEach { item ->
            map[item.code] = item
            if (item.children != null) {
                collectPermissions(item.children!!, map)
            }
        }
        return map
    }

    /**
     * Rebuilds the whole map on every call.
     */
    fun hasPermission(permission: Permissions): Boolean {
        return getPermissionMap()[permission.code] != null
    }
}
