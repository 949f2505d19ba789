/*
 * Gives every screen a common base: onCreate registers the activity with AppManager and sets
 * mActivity and mImmersionBar, and onDestroy hides the keyboard and unregisters it. Most helpers
 * are thin member extensions or overrides that pass the activity to AppUtils as the context, so
 * they can be called only inside subclasses. setOnClick sends clicks to onClick, back presses go
 * to onBackKeyPressed, and showFragment swaps fragments in one container by tracking
 * currentFragment. One WaitProgressDialog, created on first use, serves every showWaitDialog
 * overload and is closed by hideWaitDialog, while the calling and picture permission flows run
 * through callbacks on a request object.
 */
package com.calvirex.module_base.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import app.dialog.DialogHelper
import app.format.UiHelper
import app.util.AppUtils
import app.util.ToastHelper
import com.gyf.immersionbar.ImmersionBar
import b.l.a.b_2
import b.l.a.e
import b.l.a.f
import b.r.a.a.c.a
import com.calvirex.module_base.R
import com.calvirex.module_base.dialog.WaitProgressDialog
import com.qmuiteam.qmui.arch.QMUIActivity
import java.util.Date

/** Base Activity for the application with common functionalities */
abstract class BaseActivity : QMUIActivity(), BaseMvpView, UiHelper, View.OnClickListener {

    // ---------------------------------------------------------------------------------------------
    /** Instance of the current Activity **/
    lateinit var mActivity: BaseActivity   // 当前 Activity
    lateinit var mContentView: View
    /**
     * Created on the first showWaitDialog call and kept for the life of the activity, so repeated
     * show calls reuse one dialog. While it is still null, hideWaitDialog has nothing to close.
     */
    private var waitDialog: WaitProgressDialog? = null
    var hasPendingTask = false

    /* 连续点击时间记录 */
    var lastClickTime: Long = 0
    // ---------------------------------------------------------------------------------------------
    // 沉浸栏
    lateinit var mImmersionBar: ImmersionBar

    /** 当前 Activity，与 mActivity 相同 */
    val activity: BaseActivity
        @JvmName("activity") get() = mActivity

    fun getActivity(): BaseActivity = mActivity

    /** 沉浸栏，与 mImmersionBar 相同 */
    val immersionBar: ImmersionBar
        get() = mImmersionBar

    fun immersionBar(): ImmersionBar = mImmersionBar

    // ---------------------------------------------------------------------------------------------
    /* Prevent continuous click , 默认连续点击间隔时间 */
    val clickTime: Long = 3000L

    // ---------------------------------------------------------------------------------------------
    override fun Context.color(@ColorRes r: Int) = AppUtils.getColorRes(this, r)

    fun Context.colorList(@ColorRes r: Int) = AppUtils.getColorStateList(this, r)

    /**
     * In these member extensions, this is the receiver view and this@BaseActivity supplies the
     * activity as context, so they can be called only from BaseActivity or its subclasses.
     */
    fun View.invisible() = AppUtils.setViewInvisible(this@BaseActivity, this)

    override fun Context.drawable(@DrawableRes r: Int) = AppUtils.getDrawableById(this, r)

    fun View.visible() = AppUtils.setVisible(this@BaseActivity, this)

    fun View.hide() = AppUtils.hideView(this)

    fun View.viewGone() = AppUtils.viewGone(this)

    fun View.viewShow() = AppUtils.viewShow(this)

    fun View.isVisible() = AppUtils.isVisible(this@BaseActivity, this)

    fun View.limitClick(click: (View) -> Unit) = AppUtils.setLimitClick(this, click)

    override fun View.limitClickByTime(click: (View) -> Unit, time: Long) = AppUtils.limitClickByTime(this@BaseActivity, this, click, time)

    fun TextView.compoundDrawableStart(@DrawableRes res: Int) = AppUtils.setDrawableStart(this@BaseActivity, this, res)

    fun EditText.setNormalFilterLength(maxLength: Int) = AppUtils.setMaxLength(this, maxLength)

    override fun isTest() = AppUtils.isDebugBuild()

    fun startUri(context: Context?, uriString: String?) {
        // Throws a RuntimeException when e.b_4 is null; its message asks for init to be called
        // first. Otherwise the context and uriString go to b.r.a.a.e.h, and the result is handed
        // to rootHandler.g.
        val rootHandler = e.b_4 ?: throw RuntimeException("请先调用init初始化UriRouter")
        rootHandler.g(b.r.a.a.e.h(context, uriString))
    }

    fun startUriWithParams(context: Context, uri: String, params: Bundle) {
        // Builds the request with a(context, uri) and copies every entry of params into the Bundle
        // returned by request.f(). It then passes the request to e.b1, with no null check like the
        // one in startUri.
        val request = a(context, uri)
        request.g(2)
        request.f().putAll(params)
        e.b1(request)
    }

    fun Date.toFmt(fmt: String) = AppUtils.formatDateWith(this, fmt)

    /* 拼接字符串,防空 */
    override fun concatStringFormat(obj: Any?, front: String, behind: String): String {
        return AppUtils.wrapWith(this, obj, front, behind)
    }

    override fun String?.toSDF(format: String, placeHolder: String): String {
        return AppUtils.formatTimestamp(this@BaseActivity, this, format, placeHolder)
    }

    fun formatWithPlaceholder(
        date: String?,
        format: String,
        parseFormat: String,
        placeHolder: String
    ) = AppUtils.reformatDate(this, date, format, parseFormat, placeHolder)

    /**
     * A String? argument picks this overload because it is the more specific match; every other
     * type, including Any?, resolves to the overload on the next line.
     */
    override fun toStringFormat(input: String?, placeHolder: String) = AppUtils.nullToEmpty(this, input, placeHolder)

    override fun toStringFormat(input: Any?, placeHolder: String) = AppUtils.toStringOrDefault(this, input, placeHolder)

    fun Any?.toStringOrDefault(placeHolder: String) = AppUtils.logPrint(this@BaseActivity, this, placeHolder)

    override fun showToast(text: Any?, long: Boolean, pre: String) = AppUtils.showToast(this, text, long, pre)

    /**
     * Goes straight to ToastHelper, unlike the three-argument showToast, which routes through
     * AppUtils with the activity.
     */
    fun showToast(text: String?) = ToastHelper.show(text)

    /** 显示请求错误；默认以 Toast 提示，页面可改写 */
    open fun showError(errMsg: String?) {
        // The default just toasts the message; subclasses override it to show request errors in
        // their own way.
        showToast(errMsg)
    }

    fun showToast(resId: Int) {
        // getString throws Resources.NotFoundException for an unknown resId.
        ToastHelper.show(this.getString(resId))
    }

    override fun formatTrailingZeros(num: String?, defaultEmpty: String, default: String, UnitStr: String) =
        AppUtils.formatMoney(this, num, defaultEmpty, default, UnitStr)

    override fun showMaxLength(text: String?, maxLength: Int, append: String) = AppUtils.truncateAppend(this, text, maxLength, append)

    override fun formatTrailingCalc(value: String?, defaultEmpty: String, UnitStr: String, format: String) =
        AppUtils.formatNumberWithUnit(this, value, defaultEmpty, UnitStr, format)

    override fun toSafeDouble(text: String?, defaultValue: Double) = AppUtils.toSafeDouble(this, text, defaultValue)

    override fun toSafeInt(str: String?, toDefault: Int) = AppUtils.toSafeInt(this, str, toDefault)

    override fun toIntFormat(num: Int?, default: Int) = AppUtils.intOrDefault(this, num, default)

    fun String?.defaultString(default: String) = AppUtils.removeComma(this@BaseActivity, this, default)

    fun replaceOrDefault(
        value: String?,
        oldValue: String,
        default: String
    ) = AppUtils.removeSubstringDefault(this, value, oldValue, default)

    fun String.toSpanColorful(
        shown: Int,
        hidden: Int,
        size: Int,
        textColor: String
    ): SpannableString = AppUtils.toSpanColorful(this@BaseActivity, this, shown, hidden, size, textColor)

    override fun String?.splitPhone(placeHolder: String) = AppUtils.formatPhone(this@BaseActivity, this, placeHolder)

    /**
     * 简单快速的注册
     */
    fun <E : View> setOnClick(view: E?) {
        // Null views are skipped silently. Every registered view reports to onClick, which is
        // empty here, so subclasses must override it to react.
        if (view == null) return
        view.setOnClickListener(this)
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * 显示的Fragment
     */
    private var currentFragment: Fragment? = null

    /**
     * Keeps one visible fragment in frameId: the previous one is hidden, not removed, so its views
     * and state survive. A new fragment is added on first use and only shown afterwards. Example:
     * showing A, then B, then A gives add A; then hide A and add B; then hide B and show A.
     */
    open fun showFragment(@IdRes frameId: Int, fragment: Fragment?) {
        if (fragment == null) return
        val transaction = supportFragmentManager.beginTransaction()

        if (fragment.isAdded) {
            // 判断是否存在上一个
            if (currentFragment != null) {
                transaction.hide(currentFragment!!).show(fragment)
            } else {
                transaction.show(fragment)
            }
            // 第一次
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment!!).add(frameId, fragment)
            } else {
                transaction.add(frameId, fragment)
            }
        }
        // Updated before commit because commit only schedules the transaction, and the next call
        // must still hide this fragment even if that transaction has not run yet.
        currentFragment = fragment
        transaction.commit()
    }
    // ---------------------------------------------------------------------------------------------
    override fun onClick(v: View) { }

    /**
     * 返回键：默认关闭页面，子类可改写（如主页的双击退出）
     */
    open fun onBackKeyPressed() {
        // Calls the superclass handler directly; calling onBackPressed here would loop back into
        // this method through the override below.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Every back press goes through onBackKeyPressed, so a subclass override that skips super
        // keeps the page open.
        onBackKeyPressed()
    }

    /**
     * 拨打电话
     */
    fun callPhone(phoneNumber: String) {
        // Asks for READ_PHONE_STATE and CALL_PHONE together; the callback object passed to c
        // decides what happens after the answer.
        val request = f(mActivity)
        request.b(Manifest.permission.READ_PHONE_STATE)
        request.b(Manifest.permission.CALL_PHONE)
        request.c(object : b_2 {
            @SuppressLint("MissingPermission")
            override fun hasPermission(granted: List<String>, isAll: Boolean) {
                // On grant, reuses the common tip layout, relabels its two buttons 取消 and 拨打, and
                // anchors the popup on the content view. The cancel action does nothing.
                val contentView = View.inflate(mActivity, R.layout.dialog_common_tip, null)
                contentView.findViewById<Button>(R.id.btn_cancel).text = "取消"
                contentView.findViewById<Button>(R.id.btn_save).text = "拨打"
                DialogHelper.createConfirmPopup(mActivity, contentView, "您即将使用手机拨打\n$phoneNumber",
                    { }, {     // 确定
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in. If no dialer
                            // app exists or the start fails, the error is caught and shown as a
                            // toast instead of crashing the activity.
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            this@BaseActivity.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppUtils.showToast(this@BaseActivity, "找不到拨打电话相关应用")
                        }
                    }).show(window.decorView.findViewById<View>(android.R.id.content))
            }

            override fun noPermission(denied: List<String?>, never: Boolean) {
                // Only a permanent denial (never) shows a toast; an ordinary denial gives no
                // feedback.
                if (never) AppUtils.showToast(this@BaseActivity, "获取拨打电话权限失败")
            }
        })
    }

    /**
     * 获取图片权限后执行：block runs once every picture permission is granted; a permanent denial opens the app's
     * settings, as the other picture pickers do.
     */
    fun doWithPermissionForPicture(block: () -> Unit) {
        val request = f(mActivity)
        request.a(arrayListOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_EXTERNAL_STORAGE))
        request.c(object : b_2 {
            override fun hasPermission(granted: List<String>, isAll: Boolean) {
                // A partial grant does nothing, so block runs only when every requested permission
                // is granted.
                if (isAll) block()
            }

            override fun noPermission(denied: List<String?>, never: Boolean) {
                // A permanent denial opens the screen from AppUtils.appSettingsIntent; an ordinary
                // denial does nothing.
                if (never) startActivity(AppUtils.appSettingsIntent(this@BaseActivity))
            }
        })
    }

    /**
     * 关闭软键盘
     */
    fun hideKeyboard() {
        // peekDecorView does not create the decor view, so the method does nothing when it returns
        // null, and it also skips a detached view that has no window token. HIDE_NOT_ALWAYS leaves
        // a keyboard opened with SHOW_FORCED visible.
        val view = this.window.peekDecorView()
        if (view != null && view.windowToken != null) {
            val mInputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            mInputManager!!.hideSoftInputFromWindow(view!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 如果当前焦点在 EditText 上且点击在其外部, 则收回键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so a drag that starts inside the field and ends outside
        // keeps the keyboard up.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            var isShouldHideInput = false
            if (v != null && v is EditText) {
                val location = intArrayOf(0, 0)
                v.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val bottom = top + v.height
                val right = left + v.width

                // Bounds are exclusive. Example: an EditText at (100, 200), 300 wide and 80 high,
                // spans x 100–400 and y 200–280. A touch at (250, 240) keeps the keyboard; one at
                // (50, 240) or exactly at x = 100 hides it.
                if (ev.x > left && ev.x < right && ev.y > top && ev.y < bottom) {
                    // 点击是EditText的事件，忽略它。
                    isShouldHideInput = false
                } else {
                    isShouldHideInput = true
                }
            }
            if (isShouldHideInput && v != null) {
                val token = v.windowToken
                if (token != null) {
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
        // The event is passed on every time, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判断当前的 Activity 是否不是栈中的最上层 Activity。
     * @return Boolean 当前 Activity 不在栈顶时返回 true, 否则返回 false
     */
    fun isCoveredByAnotherActivity(): Boolean {
        BaseStackManager.getInstance()
        // Compares the last element of BaseStackManager.activityStack with this by reference, so
        // any other activity on top gives true.
        val topActivity = BaseStackManager.activityStack.lastElement()
        return topActivity != this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration with AppManager pairs with the removal in onDestroy.
        AppManager.addActivity(this)
        /* 设置支持 src 属性 */
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // mActivity and mImmersionBar are set only after super.onCreate, so reading them, or
        // activity and immersionBar, before this point throws
        // UninitializedPropertyAccessException.
        mActivity = this
        /** 初始化 Immersion bar */
        mImmersionBar = ImmersionBar.with(this)
    }

    /**
     * This and the lifecycle overrides down to onActivityResult only forward to super.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Runs first, while the window still exists, so peekDecorView can still supply a token.
        hideKeyboard()
        /* Activity 管理器 */
        AppManager.removeActivity(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /* hide wait dialog */
    fun hideWaitDialog() {
        // Does nothing if no wait dialog was ever created; errors from dismiss are caught and
        // printed so closing is never interrupted.
        waitDialog?.apply {
            if (dialog == null) setup("Loading", false)
            if (dialog!!.isShowing) {
                if (dialog != null && dialog!!.isShowing) {
                    try {
                        dialog!!.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /* show wait progress dialog */
    fun showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = WaitProgressDialog(this)
        }
        // Shows an empty message, and this no-argument form is always cancelable.
        waitDialog!!.show("", true)
    }

    /* show wait progress dialog */
    fun showWaitDialog(isCancel: Boolean) {
        if (waitDialog == null) {
            waitDialog = WaitProgressDialog(this)
        }
        waitDialog!!.show("", isCancel)
    }

    /* show wait progress dialog */
    fun showWaitDialog(message: String) {
        // An empty message falls back to the no-argument overload; otherwise the text is shown
        // cancelable. Both paths end cancelable.
        if (TextUtils.isEmpty(message)) {
            showWaitDialog()
        } else {
            showWaitDialog(message, true)
        }
    }

    /* show wait progress dialog */
    fun showWaitDialog(message: String, isCancel: Boolean) {
        // Failures during creation or show are printed and swallowed, so a dialog that fails never
        // stops the caller.
        try {
            if (waitDialog == null) {
                waitDialog = WaitProgressDialog(this)
            }
            waitDialog!!.show(message, isCancel)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
