/*
 * Runs the app start. On first view it either sends the user to the privacy screen or asks the
 * presenter to check for updates. Consent leads to PermissionTipActivity, whose event starts a
 * short delayed poll that ends in the update check. Closing the update prompt, or a connect error,
 * then calls navigateAfterSplash, which routes to login or main and finishes the splash. onRestart
 * repeats the consent check, so coming back from another screen resumes the flow.
 */
package com.calvirex.app.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import app.cache.CacheStore
import com.calvirex.app.R
import com.calvirex.app.mvp.StarPresenter
import com.calvirex.app.mvp.StartContract
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.LoginInfoBean
import com.jeremyliao.liveeventbus.LiveEventBus
import me.jessyan.autosize.internal.CancelAdapt

class SplashActivity : BaseMvpActivity<StartContract.View,StarPresenter>(),StartContract.View ,CancelAdapt{

    override fun initView(rootView: View) {
        val bar = immersionBar
        bar.fullScreen(true)
        bar.init()
        // observeForever is not tied to the lifecycle, so onDestroy must remove
        // updateCloseObserver to release this activity.
        LiveEventBus.get("UPDATE_PROMPT_CLOSE", Int::class.java).observeForever(updateCloseObserver)
        LiveEventBus.get("PRIVACY_DIRECT", Int::class.java).observe(this, Observer { v->
            CacheStore.rememberFlag.save(true)
            activity.startActivity(Intent(activity,PermissionTipActivity::class.java))
        })
        // This starts pollRunnable. Because retryCount is never reset, a second event reaches
        // startUpdateCheck on its first run.
        LiveEventBus.get("PERMISSION_TIP_DIRCET", Any::class.java).observe(this, Observer { v->
            mainHandler.post(pollRunnable)
        })
        // Navigation is skipped while another activity covers the splash. Otherwise it routes the
        // same way as closing the update prompt.
        LiveEventBus.get("CONNECT_ERROR", Int::class.java).observe(this, Observer { v->
            if (!isCoveredByAnotherActivity()){
                try {
                    navigateAfterSplash(this)
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
            }
        })
        CacheStore.sessionCount.save(177)
        // The same check runs again in onRestart.
        if (CacheStore.rememberFlag.value!=true){
            activity.startActivity(Intent(activity,PrivacyHintActivity::class.java))
        }else{
            startUpdateCheck()
        }
    }
    private  val mainHandler = Handler(Looper.getMainLooper())
    private  var retryCount = 0

    // 最多重试两次，每次间隔800毫秒，之后检查更新
    private val pollRunnable = object : Runnable {
        override fun run() {
            val currentTime = retryCount
            // Starting from retryCount 0, this runs three times: 0→1 and 1→2 each wait 800 ms,
            // then at 2 the update check starts, about 1600 ms after the first run.
            if (currentTime < 2) {
                retryCount++
                mainHandler.postDelayed(this, 800)
            } else {
                startUpdateCheck()
            }
        }
    }


    private val updateCloseObserver=object : Observer<Int?> {
        override fun onChanged(integer:Int?) {
            try {
                navigateAfterSplash(this@SplashActivity)
            }catch (ex:Exception){
                ex.printStackTrace()
            }
        }
    }

    private fun startUpdateCheck(){
        presenter?.checkUpdate()
    }
    override fun onDestroy() {
        // This drops any pending poll, so no update check fires after the activity is destroyed.
        mainHandler.removeCallbacks(pollRunnable)
        LiveEventBus.get("UPDATE_PROMPT_CLOSE", Int::class.java)
            .removeObserver(updateCloseObserver)
        super.onDestroy()
    }
    override fun onRestart() {
        // If the user left the privacy screen without agreeing, rememberFlag is still unset, so
        // the privacy screen opens again.
        if (CacheStore.rememberFlag.value!=true){
            activity.startActivity(Intent(activity,PrivacyHintActivity::class.java))
        }else{
            startUpdateCheck()
        }
        super.onRestart()
    }

    override fun showError(errMsg: String?) {
        showToast(errMsg)
    }

    override fun getLayoutId(): Int = R.layout.app_start


    /**
     * The login info is read once on first use. Later changes to the cached login info are not
     * seen by this activity.
     */
    val loginInfo:LoginInfoBean? by lazy {
        CacheStore.loginInfo.value
    }
    companion object{
        // 有token、账号已启用且认证正常时进入主页，否则跳到登录页
        fun navigateAfterSplash(activity: SplashActivity) {
            val info = activity.loginInfo
            // A null info gives a null token, so it also goes to login. For example, with a token
            // present, isActive 1 and authenticationFlag 0, the user still goes to /login.
            if(info?.userToken.isNullOrEmpty() ||
                    info?.isActive == 0 || info?.authenticationFlag == 0){
                activity.startUri(activity.activity, "/login")
            }else{
                CacheStore.sessionCount.save(177)
                activity.startUri(activity.activity, "/main")
            }
            // The splash finishes on both branches.
            activity.finish()
        }
    }

}
