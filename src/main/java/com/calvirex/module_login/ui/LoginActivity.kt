/*
 * Runs the phone and password sign-in screen. Input rules and the login button state are set up in
 * initView. LoginPresenter checks the input and then calls back loginResponse, which posts
 * loginResultRunnable to the main thread. That runnable saves the session to CacheStore and picks
 * the next screen: initial password, authentication or main. onCreate wipes the cached session
 * before the layout is built. A delayed push clean-up is posted on create and removed on destroy.
 */
package com.calvirex.module_login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.cache.CacheStore
import app.util.click as clickNoRepeat
import app.storage.AppStorage
import app.storage.InputUtils
import app.util.RegexUtils
import com.gyf.immersionbar.ImmersionBar
import cn.jpush.android.api.JPushInterface
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_base.bean.LoginInfoBean
import com.calvirex.module_login.R
import com.calvirex.module_login.mvp.contract.LoginContract
import com.calvirex.module_login.mvp.presenter.LoginPresenter
import kotlinx.android.synthetic.main.activity_login.*
import app.util.AppUtils.limitClick

class LoginActivity : BaseMvpActivity<LoginContract.View, LoginPresenter>() , LoginContract.View{

    override fun initView(rootView: View) {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            val bar = immersionBar
            bar.navigationBarDarkIcon(true, 0.2f)
            bar.statusBarDarkFont(false)
            val params = bar.barParams
            params.statusBarColor = 0
            params.navigationBarColor = 0
            params.fullScreen = true
            bar.init()
        } else {
            val bar = immersionBar
            bar.barParams.fullScreen = true
            bar.statusBarDarkFont(false)
            bar.init()
        }

        et_tel.hideClearButton()
        InputUtils.setLetterDigitFilter(et_pass.editText)
        // Caps the raw text, spaces included, at 13 characters.
        et_tel.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
        et_tel.editText.inputType = InputType.TYPE_CLASS_PHONE
        et_tel.editText.addTextChangedListener(InputUtils.GroupingTextWatcher(et_tel.editText))

        //上次登录的手机号
        val legacyStore = CacheStore.legacyStore
        // Loads the last phone number from preferences only once, when the store has no cached
        // value; a missing key gives an empty field.
        if (legacyStore.cachedValue == null) {
            legacyStore.cachedValue = AppStorage.getPrefs().getString(legacyStore.key, "")
        }
        et_tel.setText(legacyStore.cachedValue ?: "")
        limitClick(btn_register){
            val ctx = mActivity
            ctx.startActivity(Intent(ctx, RegisterActivity::class.java))
        }

        // The number is cached before validation, so it is remembered even when the attempt fails.
        limitClick(btn_login, {
            //用户名缓存
            CacheStore.legacyStore.put(et_tel.text.toString())

            presenter?.checkInput(et_tel, et_pass)
        })

        //变更输入法回车键功能
        et_pass.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        // Done, search and unspecified actions submit, hide the keyboard and consume the event.
        // Any other action returns false and keeps default handling.
        et_pass.editText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                presenter?.checkInput(et_tel, et_pass)

                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                v.clearFocus()
                return@OnEditorActionListener true
            }
            false
        })

        //监控输入框变更 控制登录按钮样式
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            // The button is enabled only when the password is 6 to 18 characters and the phone,
            // with spaces removed, is 11 digits matching the prefixes. For example, "138 0013
            // 8000" becomes "13800138000" and matches. A 5-character password still disables the
            // button.
            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                btn_login.isEnabled =
                        if (et_pass.text.length in 6..18) {
                            RegexUtils.isMatch("^((13[0-9])|(14[57])|(15[0-35-9])|(16[6])|(17[0135-8])|(18[0-9])|(19[189]))\\d{8}$",
                                    et_tel.text.toString().replace(" ", ""))
                        } else
                            false
            }

            override fun afterTextChanged(arg0: Editable) {

            }
        }

        // One watcher is shared by both fields, so editing either one checks both again.
        et_pass.editText.addTextChangedListener(textWatcher)
        et_tel.editText.addTextChangedListener(textWatcher)

        //忘记密码
        tv_forget.clickNoRepeat(block = {
            val ctx = mActivity
            ctx.startActivity(Intent(ctx, ForgetFirstActivity::class.java))
        })
        // Update check runs each time the view is set up.
        presenter?.checkUpdate()
    }

    override fun getPhone(): String {
        return et_tel.text
    }

    override fun getPwd(): String {
        return et_pass.text
    }

    override fun showError(errMsg: String?) {
        if (errMsg != null) {
            errMsg.showToastDefault()
        }
    }

    /**
     * lateinit: this must be set by loginResponse before loginResultRunnable runs, or the read
     * throws.
     */
    lateinit var mLoginInfoBean: LoginInfoBean

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs 3000 ms after onCreate. It resumes stopped push delivery and clears shown
     * notifications.
     */
    private val delayedRunnable = Runnable {
        if(JPushInterface.isPushStopped(BaseApplication.context)) {
            JPushInterface.resumePush(BaseApplication.context)
        }
        JPushInterface.clearAllNotifications(BaseApplication.context)
    }
    private val loginHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posting to a main-looper handler means the navigation and finish run on the UI thread,
     * whatever thread the presenter calls from.
     */
    override fun loginResponse(loginInfo: LoginInfoBean) {
        this.mLoginInfoBean = loginInfo
        loginHandler.post(loginResultRunnable)
    }

    override fun getLayoutId(): Int
        = R.layout.activity_login


    private val loginResultRunnable: Runnable = Runnable {
        mLoginInfoBean.apply {
            CacheStore.loginInfo.save(this)
            CacheStore.token.save(avatar.formatString())

            CacheStore.updateVersion.save(cardIndex)

            // isActive 0 opens the initial-password route with the typed phone under the key
            // InitLoginPwdActivity reads. In that case this screen stays open.
            if(isActive==0){
                //初始密码
                val bundle = Bundle().apply {
                    putString("EXTRA_INIT_PHONE", this@LoginActivity.getPhone())
                }
                this@LoginActivity.startUriWithParams(mActivity, "/init_pwd", bundle)

            }else {
                // A null menu leaves the permissions cleared in onCreate unchanged.
                appMenu?.let {
                    CacheStore.permissions.save(it)
                }
                CacheStore.sessionCount.save(177)

                // Only an explicit 0 opens authentication; a null flag goes on to the main screen.
                if(authenticationFlag !=null && authenticationFlag==0){
                    val bundle = Bundle().apply {
                        putInt("EXTRA_PAGE_TYPE", 1)
                    }
                    mActivity.startUriWithParams(mActivity, "/authentication", bundle)

                }else{

                    if(JPushInterface.isPushStopped(BaseApplication.context)) {
                        JPushInterface.resumePush(BaseApplication.context)
                    }


                    // The push alias is set from deviceNo, with sequence 2, before the main route
                    // opens and this screen closes.
                    JPushInterface.setAlias(BaseApplication.context, 2, deviceNo.formatString())
                    this@LoginActivity.startUri(mActivity, "/main")

                    finish()
                    overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right)
                }


            }
        }
    }

    /**
     * Resets token, login info, version and permissions before super.onCreate, so no earlier
     * session outlives a return to this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CacheStore.loginInfo.save(LoginInfoBean())
        CacheStore.token.save("")
        CacheStore.updateVersion.save(1)
        CacheStore.permissions.save(arrayListOf())

        try {
            // Errors are caught and printed so that closing other screens cannot stop this one
            // from being created.
            AppManager.finishAllExceptLogin()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onCreate(savedInstanceState)
        mainHandler.postDelayed(delayedRunnable,3000)
    }

    override fun onDestroy() {
        // Removing the pending runnable stops the push clean-up from running after the activity is
        // gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
