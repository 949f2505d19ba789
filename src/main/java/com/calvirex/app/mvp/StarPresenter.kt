/*
 * Configures an UpdateHelper builder with the update endpoint, theme color, top image, response
 * parser and prompt display, then runs update(). The view must be a SplashActivity, or the cast
 * fails with ClassCastException.
 */
package com.calvirex.app.mvp

import com.calvirex.app.R
import android.app.Activity
import com.calvirex.app.ui.SplashActivity
import app.update.UpdateParser
import app.update.UpdatePromptDisplay
import lib.update.core.UpdateHelper

class StarPresenter : StartContract.Presenter() {
    override fun checkUpdate() {
        UpdateHelper.Builder(view as SplashActivity).apply {
            updateUrl = "api/user/getUpdate?client=android"
            promptEntity.setThemeColor((view as Activity).color(R.color.update_theme))
            promptEntity.setTopResId(R.drawable.update_top)
            updateParser = UpdateParser()    //更新接口返回信息的解析实现类
            updatePrompter = UpdatePromptDisplay()    //自定义的更新提示页面实现类
        }.update()
    }
}
