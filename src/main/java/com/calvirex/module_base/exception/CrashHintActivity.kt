/*
 * Crash hint screen with a single exit button. A tap, handled through the app.util click
 * extension, calls AppManager.exitApp with this activity to leave the app.
 */
package com.calvirex.module_base.exception

import android.os.Bundle
import com.calvirex.module_base.R
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import app.util.click as clickWithInterval

/**
 *description: 程序崩溃页面
 */
class CrashHintActivity : BaseActivity () {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash_hint)
        val button = findViewById<QMUIRoundButton>(R.id.btn_exit)
        button.clickWithInterval {
            AppManager.exitApp(this)
        }
    }
}
