/*
 * Shows a screen of permission explanations, one per TextView, and leaves it only through the
 * confirm button. onCreate registers the activity with AppManager and onDestroy removes it again,
 * so the two calls stay paired for the activity's lifetime. Each tip is built with SpanUtils as a
 * bold-free title line followed by a smaller, tinted explanation. Because every key event is
 * swallowed, the back key cannot close the screen and the confirm button's
 * PermissionTipClickListener is the only way on.
 */
package com.calvirex.app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.format.UiHelper
import app.privacy.PermissionTipClickListener
import app.util.clickWithLimit
import app.util.sp2px

import com.blankj.utilcode.util.SpanUtils
import com.calvirex.app.R
import com.calvirex.module_base.base.AppManager
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class PermissionTipActivity : AppCompatActivity(),UiHelper {
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered right after super.onCreate so AppManager tracks this activity until the
        // matching removeActivity in onDestroy.
        AppManager.addActivity(this)
        setContentView(R.layout.activity_permission_tip)

        // 设置各权限说明文本样式：标题 + 说明（说明部分设置字号与颜色）
        val phoneTip: TextView = findViewById(R.id.tv_state_tip)
        // One builder variable is reused, but each SpanUtils.with call starts a fresh builder
        // bound to a new TextView, and create() writes the finished text into that view.
        var ss = SpanUtils.with(phoneTip)
        // setFontSize and setForegroundColor act on the segment appended just before them, so only
        // the explanation gets 12sp and the tip colour while the title line keeps the view's own
        // style.
        ss.appendLine("读取手机状态信息").append("用于推送时获取手机唯一识别码，需要调用您的获取手机信息权限用于推送，除此之外不会基于其他用途进行调用。").setFontSize(sp2px(this, 12)).setForegroundColor(color(R.color.tip_text))
        ss.create()

        val storeTip: TextView = findViewById(R.id.tv_storage_tip)
        ss = SpanUtils.with(storeTip)
        ss.appendLine("存储权限").append("为了存储必要的应用配置文件以及您所选择下载、更新的内容，或读取您需要上传、同步的内容，需要调用您的存储权限。").setFontSize(sp2px(this, 12)).setForegroundColor(color(R.color.tip_text))
        ss.create()

        val cameraTip: TextView = findViewById(R.id.tv_camera_tip)
        ss = SpanUtils.with(cameraTip)
        ss.appendLine("相机权限").append("当您使用拍摄或扫描相关功能时,我们需要调用您的相机权限。").setFontSize(sp2px(this, 12)).setForegroundColor(color(R.color.tip_text))
        ss.create()

        val phTip: TextView = findViewById(R.id.tv_phone_tip)
        ss = SpanUtils.with(phTip)
        ss.appendLine("拨打电话权限").append("当您需要及时拨打电话联系项目列表内某个项目相关人员时，需要调用您的电话权限用于拨打电话，除此之外不会基于其他用途进行调用。").setFontSize(sp2px(this, 12)).setForegroundColor(color(R.color.tip_text))
        ss.create()

        val locTip: TextView = findViewById(R.id.tv_location_tip)
        ss = SpanUtils.with(locTip)
        ss.appendLine("定位权限").append("用于您在上传项目图片时，验证图片是否为本项目相关内容，需要获取您的定位权限。").setFontSize(sp2px(this, 12)).setForegroundColor(color(R.color.tip_text))
        ss.create()

        val installTip: TextView = findViewById(R.id.tv_install_tip)
        ss = SpanUtils.with(installTip)
        ss.appendLine("读取应用列表的权限").append("用于您在使用本应用更新时安装和卸载本应用时，需要获取您的应用列表权限。").setFontSize(sp2px(this, 12)).setForegroundColor(color(R.color.tip_text))
        ss.create()

        val confirmButton = findViewById<QMUIRoundButton>(R.id.btn_confirm)
        // The listener is handed this activity, and with keys blocked this button is the screen's
        // only exit.
        confirmButton.clickWithLimit(listener = PermissionTipClickListener(this))
    }

    override fun onDestroy() {
        AppManager.removeActivity(this)
        super.onDestroy()
    }

    // 屏蔽所有按键事件
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Returning true without calling super consumes every key, including back, volume and
        // menu, so no key reaches the views or the default back handling.
        return true
    }
}
