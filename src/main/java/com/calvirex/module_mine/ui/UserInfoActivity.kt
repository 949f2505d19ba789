/*
 * Shows the logged-in user's avatar, name, sex and phone from cached login info, and lets the user
 * replace the avatar. Tapping the avatar builds a permission request whose callback is given this
 * activity. A picked image comes back through onActivityResult with request code 1857 and a "path"
 * extra, and is handed to the presenter's uploadPortrait. The presenter reports back through
 * avatarUpdateSuccess or showError. On success, the new avatar address is posted on
 * "UPDATE_USER_AVATAR" for other screens and also loaded into this screen's avatar view.
 */
package com.calvirex.module_mine.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.cache.CacheStore
import app.cache.GlideImageEngine
import app.mine.team.PictureSelectPermissionCallback
import app.permission.PermissionRequest
import app.util.dp2px as dpToPx
import app.util.click as limitClick
import app.storage.DebouncedClickListener
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_base.views.form.FormSingleSelector
import com.calvirex.module_mine.R
import com.calvirex.module_mine.mvp.contract.UserInfoContract
import com.calvirex.module_mine.mvp.presenter.UserInfoPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUITopBar

class UserInfoActivity : BaseMvpActivity<UserInfoContract.View, UserInfoPresenter>(), UserInfoContract.View {

    /**
     * Read once from the cache. It is null when no login is cached, and then the profile fields
     * are left unfilled.
     */
    private val loginInfo: LoginInfoBean? by lazy {
        CacheStore.loginInfo.get()
    }

    private val userName: String by lazy {
        CacheStore.token.get().toStringFormat()
    }

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun initView(rootView: View) {
        setStatusBarDark()
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("设置")
        findViewById<QMUITopBar>(R.id.top_bar).addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
            .setOnClickListener(DebouncedClickListener(200L) {
                finish()
                // The exit animation is set right after finish so the screen slides out to the
                // right.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        loginInfo?.let { loginInfoBean ->
            GlideImageEngine.instance.loadCircleImage(
                getActivity(),
                userName,
                findViewById<QMUIRadiusImageView>(R.id.riv_user_avatar),
                dpToPx(this, 36),
                dpToPx(this, 36),
                R.mipmap.icon_avatar_default
            )

            findViewById<FormSingleSelector>(R.id.select_name).setText(loginInfoBean.realName.toStringFormat("-"))
            findViewById<FormSingleSelector>(R.id.select_sex).setText(
                when (loginInfoBean.sex) {
                    // Only the value 2 shows female. Any other value, including 0 or null, shows
                    // male.
                    2 -> "女"
                    else -> "男"
                }
            )
            findViewById<FormSingleSelector>(R.id.select_phone).setText(loginInfoBean.phone.splitPhone("-"))
        }
        findViewById<QMUIRadiusImageView>(R.id.riv_user_avatar).limitClick {
            // Both permissions and the callback are set on the request. The callback receives this
            // activity, which later gets the picked result in onActivityResult.
            PermissionRequest(getActivity()).apply {
                setPermissions(
                    arrayListOf(
                        android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE
                    )
                )
                setCallback(PictureSelectPermissionCallback(this@UserInfoActivity))
            }
        }
    }

    override fun showError(errMsg: String?) = errMsg.showToastDefault()

    override fun avatarUpdateSuccess(responseInfo: String?) {
        // The event is posted before the local reload. A null response is converted with
        // toStringFormat before posting and loading.
        LiveEventBus.get("UPDATE_USER_AVATAR", String::class.java).post(responseInfo.toStringFormat())
        GlideImageEngine.instance.loadCircleImage(
            getActivity(),
            responseInfo.toStringFormat(),
            findViewById<QMUIRadiusImageView>(R.id.riv_user_avatar),
            dpToPx(this, 36),
            dpToPx(this, 36),
            R.mipmap.icon_avatar_default
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1857 with RESULT_OK is handled. If the "path" extra is missing, an
        // empty path is still sent to uploadPortrait.
        if (resultCode == Activity.RESULT_OK && requestCode == 1857) {
            // Upload the picked image as the new avatar
            val resultPath = data?.getStringExtra("path") ?: ""
            presenter?.uploadPortrait(resultPath)
        }
    }
}
