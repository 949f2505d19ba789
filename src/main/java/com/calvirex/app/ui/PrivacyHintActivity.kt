/*
 * Shows a privacy consent screen that the user must answer before going on. The agree button
 * stores the agreed flag, posts PRIVACY_DIRECT and closes the screen. The cancel button opens a
 * confirm popup built with finish() as one of its callbacks. All key events are swallowed, so only
 * these buttons can leave the screen.
 */
package com.calvirex.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.cache.CacheStore
import app.dialog.DialogHelper
import app.format.UiHelper
import app.util.click as setClickLimit
import com.blankj.utilcode.util.SpanUtils
import com.calvirex.app.R
import com.calvirex.module_base.base.AppManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class PrivacyHintActivity : AppCompatActivity(), UiHelper {
    /**
     * The popup is built on the first cancel click and reused after that. The layout's two buttons
     * are relabelled before the popup receives the layout.
     */
    private val centerPopup by lazy{
        val layout = View.inflate(this, R.layout.layout_notify, null)
        val cancel = layout.findViewById<Button>(R.id.btn_cancel)
        cancel.text = "退出App"
        val confirm = layout.findViewById<Button>(R.id.btn_save)
        confirm.text = "确定"
        return@lazy DialogHelper.createConfirmPopup(
            this@PrivacyHintActivity,
            layout, "您需要同意示例应用服务协议和隐私政策才可以继续使用APP。",
            { finish() },
            { }
        )
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is registered with AppManager here and removed in onDestroy, so the two
        // calls must stay paired.
        AppManager.addActivity(this)
        setContentView(R.layout.activity_privacy_hint)
        val content = findViewById<TextView>(R.id.tv_notify_content)
        val spanUtil = SpanUtils.with(content)
        spanUtil.append("示例应用APP (以下称本应用)尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。但本应用将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时 更新本隐私权政策。您在同意 本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本应用服务使用协议不可分割的一部分，特就")
            .append("《隐私协议》").setClickSpan(color(R.color.colorPrimary),false){
                // Only the 《隐私协议》 span is clickable, and it opens the full policy on top of this
                // screen.
                startActivity(Intent(this,PrivacyDetailActivity::class.java))
            }
            .appendLine("向您说明如下：").appendLine("1.适用范围").appendLine("(a)在您注册本应用帐号时，您根据本应用要求提供的个人注册信息;")
            .appendLine("(b)在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征;")
        .create()
        val cancel = findViewById<Button>(R.id.btn_cancel)
        cancel.setClickLimit {
            centerPopup.show(it)
        }
        val login = findViewById<QMUIRoundButton>(R.id.btn_save)
        login.setClickLimit {
            // SplashActivity listens for PRIVACY_DIRECT, sets its remember flag and opens
            // PermissionTipActivity. The posted 0 is not read there.
            CacheStore.agreedFlag.save(true)
            LiveEventBus.get("PRIVACY_DIRECT", Int::class.java).post(0)
            finish()
        }
    }
    override fun onDestroy() {
        AppManager.removeActivity(this)
        super.onDestroy()
    }
    /**
     * Returning true consumes every key event, including back, so hardware keys cannot dismiss the
     * screen.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return true
    }
}
