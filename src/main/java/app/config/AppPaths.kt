/*
 * Holds the app's folder paths on external storage and the key strings for SharedPreferences
 * entries as companion-object fields. @JvmField and const let Java code read them as plain static
 * fields. Each path ends with a separator, so callers can append a file name directly.
 */
package app.config

import android.os.Environment
import java.io.File

class AppPaths {
    companion object {
        /**
         * The path values are built once, when the companion object is first used, from the
         * external storage directory at that moment.
         */
        @JvmField
        val baseDir= Environment.getExternalStorageDirectory().path + File.separator + "example_app" + File.separator        // 应用文件根目录
        /**
         * imagesDir and compressDir are var and can be reassigned. compressDir is built on its
         * own, so changing imagesDir does not move compressDir.
         */
        @JvmField
        var imagesDir = Environment.getExternalStorageDirectory().toString() + File.separator + "example_app" + File.separator + "images" + File.separator // 图片存储的路径
        @JvmField
        var compressDir = Environment.getExternalStorageDirectory().toString() + File.separator + "example_app" + File.separator + "images" + File.separator + "compress" + File.separator // 图片压缩的路径

        /*************************************************** SharedPreferences 文件Key  */
        /** 用户登录信息*/
        @JvmField
        val spLoginInfo = "sp_login_info"

        /** 隐私保护信息*/
        @JvmField
        val spPrivacyInfo = "sp_privacy_info"

        /** 用户头像地址*/
        @JvmField
        val spUserAvatarUrl = "sp_user_avatar_url"

        /** 用户名片模板ID*/
        @JvmField
        val spVcardStyleIndex = "sp_vcard_style_idex"

        /** 首次安装后运行app*/
        @JvmField
        val spAppFirstInstall = "sp_app_first_install"

        /** 权限授权列表*/
        @JvmField
        val spPermissionList = "sp_permission_list"

        /** 请求消息TAG*/
        @JvmField
        val spRequestMessageTag = "sp_request_message_tag"

        /** 服务器测试标识 */
        const val serverTestKey = "SERVER_TEST"

        /** 用户手机号码*/
        @JvmField
        val spUserPhone = "sp_user_phone"

        /** 授权管理开关缓存*/
        @JvmField
        val spPermissionMap = "sp_permission_map"
    }

}
