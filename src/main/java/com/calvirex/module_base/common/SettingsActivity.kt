/*
 * Lets the user view and change the server address the app sends requests to. On open it styles
 * the status bar and top bar, shows the cached server in debug builds or a fixed address
 * otherwise, and copies that text to the clipboard on tap. Saving replaces the stored server
 * config with one built from the three inputs, then opens the login route and closes this screen.
 */
package com.calvirex.module_base.common

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.cache.CacheStore
import app.util.AppUtils.formatString
import app.util.AppUtils.isDebugBuild
import app.util.AppUtils.showToastDefault
import app.util.AppUtils.toSafeInt
import app.util.click as clickDebounce

import com.calvirex.module_base.R
import com.calvirex.module_base.base.NormalActivity
import com.calvirex.module_base.bean.AppServer
import com.calvirex.module_base.views.form.FormInputView
import com.calvirex.module_base.views.form.FormSingleSelector
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import app.format.color

class SettingsActivity : NormalActivity() {

    override fun getLayoutId(): Int = R.layout.settings_activity

    override fun initView(rootView: View) {
        // status bar color and dark font
        val bar = immersionBar()
        // The color is written into barParams directly, and init() then applies it together with
        // the dark status-bar font.
        bar.barParams.statusBarColor = ContextCompat.getColor(this, R.color.color_2e78f5)
        bar.statusBarDarkFont(true)
        bar.init()
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("配置请求地址").apply {
            this.setTextColor(color(getActivity(), R.color.color_white))
        }
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftImageButton(R.mipmap.icon_nav_white, R.id.iv_left_back)
            .also {
                it.setOnClickListener {
                    // Closing uses the same slide-out transition as the save path below.
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                }
            }
        findViewById<FormSingleSelector>(R.id.select_url)
            .setText(if (isDebugBuild()) CacheStore.serverConfig.value?.server.formatString() else "http://admin.example")
        findViewById<FormSingleSelector>(R.id.select_url)
            .findViewById<TextView>(R.id.tv_data).clickDebounce {
                (this@SettingsActivity.getActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setText(findViewById<FormSingleSelector>(R.id.select_url).text)
                "地址复制成功".showToastDefault()
            }

        findViewById<View>(R.id.btn_save).clickDebounce {
            // Assigning a new AppServer replaces the whole config. Only server, path and port are
            // set, so any other field keeps whatever a fresh AppServer holds.
            CacheStore.serverConfig.value =
                AppServer()
                    .also {
                        // Each input is trimmed, passed through formatString and then stripped of
                        // every remaining space before being stored.
                        it.server =
                            findViewById<FormInputView>(R.id.input_ip).text.trim()
                                .formatString().replace(" ", "")
                        it.path =
                            findViewById<FormInputView>(R.id.input_schema).text.trim()
                                .formatString().replace(" ", "")
                        // -1 is given to toSafeInt as the default, for port text it cannot turn
                        // into a number, such as an empty field.
                        it.port =
                            findViewById<FormInputView>(R.id.input_port).text.trim()
                                .formatString().replace(" ", "").toSafeInt(default = -1)
                    }

            "服务器地址切换成功,请重新登录".showToastDefault()
            // Runs only after the new config is written; finish() then closes this screen so the
            // user lands on login.
            startUri(this@SettingsActivity.getActivity(), "/login")
            finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
    }
}
