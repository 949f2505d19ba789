/*
 * Runs the settings screen and hands each action to the presenter. Changing the password opens
 * ModifyPwdActivity with the cached phone. Tapping the cache item clears the cache, and tapping
 * the version item checks for updates. Logout asks for confirmation first. The presenter answers
 * through the view callbacks, which show the cache size, show errors as toasts, or end the session
 * on logout. The cache size is requested last in initView, after every listener is attached.
 */
package com.calvirex.module_mine.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.Button
import app.cache.CacheStore
import app.storage.DebouncedClickListener
import app.dialog.DialogHelper
import app.util.AppUtils.getAppPackageInfo
import app.util.click as setOnSingleClickListener
import app.util.AppUtils.showToastDefault
import cn.jpush.android.api.JPushInterface
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.SettingContract
import com.calvirex.module_mine.mvp.presenter.SettingPresenter
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseMvpActivity<SettingContract.View, SettingPresenter>(), SettingContract.View {

    // Read from CacheStore once, on first use, so later changes to the stored login are not seen
    // here. It may be null, in which case null is passed to getStringValue.
    private val loginInfo: LoginInfoBean? by lazy {
        CacheStore.loginInfo.get()
    }

    override fun getLayoutId() = R.layout.activity_setting

    override fun initView(rootView: View) {
        setStatusBarDark()
        top_bar.setTitle("设置")
        // Taps within 200 ms of each other count once, so a quick double tap cannot run the finish
        // and exit animation twice.
        top_bar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(DebouncedClickListener(200L) {
            this@SettingActivity.finish()
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        })
        select_pwd.setmOnItemClickListener {
            val context: Context = mActivity
            val phone = getStringValue(loginInfo?.phone)
            context.startActivity(Intent(context, ModifyPwdActivity::class.java).putExtra("EXTRA_PHONE_NUMBER", phone))
        }
        select_cache.setmOnItemClickListener {
            presenter?.clearCache()
        }
        val info: PackageInfo? = getAppPackageInfo()
        // If no package info is available, the item shows empty text.
        select_update.setText(if (info != null) info.versionName else "")
        select_update.setmOnItemClickListener {
            presenter?.checkUpdate()
        }
        btn_logo_out.setOnSingleClickListener {
            logoutDialog.show(it)
        }
        presenter?.calculateCacheSize()

    }

    // Built lazily on the first logout tap, when mActivity is ready. Cancel does nothing, and
    // confirm calls doLogout, whose success comes back through logoutSuccess.
    private val logoutDialog by lazy {
        val dialogView = View.inflate(mActivity, R.layout.dialog_common_tip, null)
        (dialogView.findViewById(R.id.btn_cancel) as Button).text = "取消"
        (dialogView.findViewById(R.id.btn_save) as Button).text = "确定"
        DialogHelper.createConfirmPopup(mActivity, dialogView, "确定退出当前账号", {}) {
            presenter?.doLogout()
        }
    }

    override fun logoutSuccess() {
        showToastDefault("已退出")
        JPushInterface.deleteAlias(BaseApplication.getInstance(), 2)
        // Login is opened before the other activities are finished, so a screen stays on the stack
        // while they close.
        startUri(mActivity, "/login")
        AppManager.finishAllExceptLogin()
        finish()
    }

    override fun setCacheSize(cacheSize: String) {
        select_cache.setText(cacheSize)
    }

    override fun showError(errMsg: String?) {
        showToastDefault(errMsg)
    }

}
