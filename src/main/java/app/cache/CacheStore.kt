/*
 * Holds the app's persisted values as lazily created JsonPreference wrappers, each bound to one
 * AppPaths key and a Java type used to decode the stored value. Boolean and Int use their
 * primitive classes. Generic lists and maps use anonymous TypeToken subclasses so their element
 * types are kept. No wrapper exists until its property is first read. legacyStore instead uses a
 * PreferenceValue with no type.
 */
package app.cache

import app.config.AppPaths
import app.storage.JsonPreference
import app.storage.PreferenceValue
import com.calvirex.module_base.bean.AppServer
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_base.bean.PermissionBean
import com.google.gson.reflect.TypeToken

/**
 * 数据存储
 */
object CacheStore {
    /**
     * rememberFlag is stored under the spAppFirstInstall key.
     */
    val rememberFlag by lazy {
        JsonPreference<Boolean>(
            AppPaths.spAppFirstInstall,
            Boolean::class.javaPrimitiveType!!
        )
    }

    /**
     * 权限点列表
     */
    val permissions by lazy {
        // A plain Class object would lose the PermissionBean element type, so the TypeToken
        // subclass carries the full generic type.
        JsonPreference<ArrayList<PermissionBean>>(
            AppPaths.spPermissionList,
            object : TypeToken<ArrayList<PermissionBean>>() {
            }.type
        )
    }

    /**
     * sessionCount is stored under the spRequestMessageTag key.
     */
    val sessionCount: JsonPreference<Int> by lazy {
        JsonPreference<Int>(AppPaths.spRequestMessageTag, Int::class.javaPrimitiveType!!)
    }

    /**
     * APP的配置信息
     */
    val serverConfig by lazy {
        JsonPreference<AppServer>(
            AppPaths.serverTestKey,
            object : TypeToken<AppServer>() {}.type
        )
    }

    /**
     * 头像的url
     */
    val token: JsonPreference<String> by lazy {
        // token is stored under the spUserAvatarUrl key.
        JsonPreference<String>(AppPaths.spUserAvatarUrl, String::class.java)
    }

    /**
     * 用户登录信息
     */
    val loginInfo by lazy {
        JsonPreference<LoginInfoBean>(
            AppPaths.spLoginInfo,
            object : TypeToken<LoginInfoBean>() {
            }.type
        )
    }

    /**
     * 是否同意隐私政策
     */
    val agreedFlag by lazy {
        JsonPreference<Boolean>(AppPaths.spPrivacyInfo, Boolean::class.javaPrimitiveType!!)
    }

    /**
     * 权限点映射
     */
    val permissionMap by lazy {
        JsonPreference<HashMap<String, PermissionBean>>(
            AppPaths.spPermissionMap,
            object : TypeToken<HashMap<String, PermissionBean>>() {
            }.type
        )
    }

    /**
     * updateVersion is stored under the spVcardStyleIndex key.
     */
    val updateVersion by lazy {
        JsonPreference<Int>(
            AppPaths.spVcardStyleIndex,
            Int::class.javaPrimitiveType!!
        )
    }

    val legacyStore by lazy {
        PreferenceValue(AppPaths.spUserPhone)
    }
}
