/*
 * Backs the settings screen by checking for updates, logging out, and measuring and clearing
 * cached files, with results passed back through the view. checkUpdate and clearCache cast the
 * view to SettingActivity, so they throw ClassCastException if another view is attached.
 * checkUpdate sets up an UpdateChecker in full before starting it. clearCache deletes the
 * directories that calculateCacheSize sums, then calls it again so the shown size is refreshed.
 */
package com.calvirex.module_mine.mvp.presenter

import android.Manifest
import android.app.Activity
import app.config.AppPaths
import app.network.ApiServiceFactory
import app.update.UpdateParser
import app.update.UpdatePromptDisplay
import app.util.AppUtils.deleteDirContents as deleteDir
import app.util.AppUtils.getDirSize as getFolderSize
import app.util.AppUtils.showToastDefault
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.SettingContract
import com.calvirex.module_mine.ui.SettingActivity
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import updater.callback.OnUpdateCallback
import updater.core.UpdateChecker
import java.io.File
import java.text.DecimalFormat

/**
 * 功能描述：设置presenter层
 */
class SettingPresenter : SettingContract.Presenter() {
    override fun checkUpdate() {
        val activity = view as SettingActivity
        val updateChecker = UpdateChecker(activity)
        updateChecker.updateUrl = "api/user/getUpdate?client=android"
        updateChecker.uiConfig.themeColor = (view as Activity).color(R.color.color_2e78f5)      // 设置主题色
        updateChecker.uiConfig.topResId = R.drawable.bg_update_top      // 设置顶部背景图
        updateChecker.updateParser = UpdateParser()
        updateChecker.updatePromptHandle = UpdatePromptDisplay()
        // The wait dialog is shown before the check and hidden after it, and a toast appears only
        // when no newer version is found.
        updateChecker.updateCallback = object : OnUpdateCallback() {
            override fun onBeforeCheck() {
                super.onBeforeCheck()
                view?.showWaitDialog()
            }

            override fun onAfterCheck() {
                super.onAfterCheck()
                view?.hideWaitDialog()
            }

            override fun noNewVersion(t: Throwable?) {
                super.noNewVersion(t)
                this@SettingPresenter.showToastDefault("已经是最新版本")
            }
        }
        // check is called last so that every setting above is in place when it starts.
        updateChecker.check()
    }

    override fun doLogout() {
        view?.showWaitDialog()
        // On success the view handles the post-logout step, errors go to showError, and the last
        // lambda hides the dialog.
        launchRequest({ ApiServiceFactory.apiService().logout().await() }, {
            view?.logoutSuccess()
        }, {
            view?.showError(it)
        }, {
            view?.hideWaitDialog()
        })
    }

    /**
     * 计算缓存大小
     */
    fun calculateCacheSize() {
        // This set of directories is the one that clearCache deletes.
        val cacheDirs = arrayOf(
            BaseApplication.instance().filesDir,
            BaseApplication.instance().cacheDir,
            File(AppPaths.baseDir),
            BaseApplication.instance().externalCacheDir)
        var size: Long = 0

        cacheDirs.forEach {
            size += getFolderSize(it)
        }

        // The total is divided by 1048576 (1024 × 1024) and shown to two decimals, so 5242880
        // becomes 5.00MB, and a total of zero or less shows 0.00MB.
        val cacheSize: String = if (size > 0) {
            DecimalFormat("0.00").format(size / 1048576.toDouble()) + "MB"
        } else {
            "0.00MB"
        }
        view?.setCacheSize(cacheSize)
    }

    /**
     * 清理缓存
     */
    fun clearCache() {
        (view as SettingActivity).apply {
            val permissionRequest = PermissionRequest(activity)
            // Both permissions are requested together, but only the storage one controls the
            // deletion below.
            permissionRequest.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            permissionRequest.permission(Manifest.permission.CAMERA)
            permissionRequest.request(object : PermissionCallback {
                override fun hasPermission(granted: List<String>, all: Boolean) {
                    // The cache is cleared once storage access is granted, whatever the other
                    // requested permissions return.
                    if (granted.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        // cacheDir and filesDir resolve on the activity here, which matches the
                        // directories summed in calculateCacheSize.
                        deleteDir(cacheDir)
                        deleteDir(BaseApplication.instance().externalCacheDir)
                        deleteDir(File(AppPaths.baseDir))
                        deleteDir(filesDir)
                        // 清除后重新获取缓存
                        calculateCacheSize()
                        this@apply.showToastDefault("缓存清除成功")
                    }
                }

                override fun noPermission(denied: List<String>, never: Boolean) {
                    // A denial does nothing unless never is set, in which case the permission
                    // activity is started.
                    if (never) {
                        PermissionRequest.startPermissionActivity(activity)
                    }
                }
            })
        }
    }
}
