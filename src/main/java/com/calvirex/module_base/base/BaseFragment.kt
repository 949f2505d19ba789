/*
 * Base fragment that inflates its layout once and keeps the root view across view recreation,
 * tracks start and pause state, and turns lifecycle events into a single onFragmentVisible
 * callback. Subclasses supply getLayoutId and initView, and may override initData, releaseViews
 * and onFragmentVisible. The UiHelper members forward to AppUtils helpers, passing this fragment
 * as the first argument where the helper takes one. Wait dialog and toast calls go through the
 * host activity. That activity must be a BaseActivity and is stored when the view is first
 * created, so those calls work only from onCreateView onward.
 */
package com.calvirex.module_base.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import app.format.UiHelper
import app.util.AppUtils.formatDateWith
import app.util.AppUtils.formatMoney
import app.util.AppUtils.formatNumberWithUnit
import app.util.AppUtils.formatPhone
import app.util.AppUtils.formatTimestamp
import app.util.AppUtils.getColorRes
import app.util.AppUtils.getDrawableById
import app.util.AppUtils.intOrDefault
import app.util.AppUtils.isDebugBuild
import app.util.AppUtils.isVisible
import app.util.AppUtils.limitClickByTime
import app.util.AppUtils.nullToEmpty
import app.util.AppUtils.viewGone as setViewGone
import app.util.AppUtils.viewShow as setViewVisible
import app.util.AppUtils.showToast
import app.util.AppUtils.onTopTabStyle as styleTopTab
import app.util.AppUtils.toSafeDouble
import app.util.AppUtils.toSafeInt
import app.util.AppUtils.toStringOrDefault
import app.util.AppUtils.truncateAppend
import app.util.AppUtils.wrapWith
import java.util.Date

abstract class BaseFragment : Fragment(), BaseMvpView, UiHelper {
    /**
     * Set in onPause and cleared in onStart and onActivityCreated; onResume reads it.
     */
    var isPaused: Boolean = false
    /**
     * Becomes true at the first onStart and is never reset here.
     */
    var hasStarted: Boolean = false
    /**
     * Assigned in onCreateView, so reading it earlier throws because the lateinit is still unset,
     * for example from initData during onCreate.
     */
    lateinit var mActivity: BaseActivity
    /**
     * Set only after initView returns, so it is still false while initView runs.
     */
    var viewCreated: Boolean = false
    /**
     * Cached root view; once inflated, later onCreateView calls return it again instead of
     * inflating a new one.
     */
    private var rootView: View? = null
    @JvmField
    var targetFragment: Fragment? = null

    open fun makeViewGone(view: View) {
        setViewGone(view)
    }

    open fun makeViewVisible(view: View) {
        setViewVisible(view)
    }

    override fun Context.color(i: Int): Int {
        return getColorRes(this, i)
    }

    override fun concatStringFormat(o: Any?, front: String, behind: String): String {
        return wrapWith(this, o, front, behind)
    }

    override fun Context.drawable(i: Int): Drawable {
        return getDrawableById(this, i)
    }

    override fun formatTrailingCalc(value: String?, defaultEmpty: String, unitStr: String, format: String): String {
        return formatNumberWithUnit(this, value, defaultEmpty, unitStr, format)
    }

    override fun formatTrailingZeros(value: String?, defaultEmpty: String, defaultValue: String, unitStr: String): String {
        return formatMoney(this, value, defaultEmpty, defaultValue, unitStr)
    }

    abstract fun getLayoutId(): Int

    open fun hideWaitDialog() {
        requireBaseActivity().hideWaitDialog()
    }

    open fun initData() {}

    abstract fun initView(view: View)

    override fun isTest(): Boolean {
        return isDebugBuild()
    }

    override fun View.limitClickByTime(click: (View) -> Unit, interval: Long) {
        limitClickByTime(this@BaseFragment, this, click, interval)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        this.isPaused = false
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        // Runs in onCreate, before any view exists, so initData must not touch views or mActivity.
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        mActivity = getActivity() as BaseActivity
        // The cached view is handed out again after onDestroyView, and onViewCreated then runs
        // initView a second time on that same view, so initView must cope with views it has
        // already set up.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(getLayoutId(), container, false)
        }
        return this.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the framework has torn down the view; rootView is still held, so the view
        // object itself is not dropped here.
        releaseViews()
    }

    override fun onDetach() {
        super.onDetach()
    }

    open fun onFragmentVisible() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a change from hidden to shown counts as becoming visible; hiding calls nothing.
        if (!hidden) {
            onFragmentVisible()
        }
    }

    override fun onPause() {
        this.isPaused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // onStart runs before every onResume and sets hasStarted, so in the normal lifecycle this
        // condition holds on each resume, including the first, and onFragmentVisible also fires
        // when returning from another screen.
        if (this.hasStarted || !this.isPaused) {
            onFragmentVisible()
        }
    }

    override fun onStart() {
        this.hasStarted = true
        this.isPaused = false
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        this.viewCreated = true
    }

    open fun releaseViews() {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun showMaxLength(value: String?, length: Int, append: String): String {
        return truncateAppend(this, value, length, append)
    }

    override fun showToast(msg: Any?, isTest: Boolean, prefix: String) {
        showToast(this, msg, isTest, prefix)
    }

    open fun showWaitDialog() {
        requireBaseActivity().showWaitDialog()
    }

    override fun String?.splitPhone(defaultEmpty: String): String {
        return formatPhone(this@BaseFragment, this, defaultEmpty)
    }

    /**
     * Every wait dialog and toast helper below goes through here, so they share the precondition
     * that onCreateView has already stored mActivity.
     */
    fun requireBaseActivity(): BaseActivity {
        return this.mActivity
    }

    override fun toIntFormat(value: Int?, defaultValue: Int): Int {
        return intOrDefault(this, value, defaultValue)
    }

    override fun String?.toSDF(format: String, defaultEmpty: String): String {
        return formatTimestamp(this@BaseFragment, this, format, defaultEmpty)
    }

    override fun toSafeDouble(value: String?, defaultValue: Double): Double {
        return toSafeDouble(this, value, defaultValue)
    }

    override fun toSafeInt(value: String?, defaultValue: Int): Int {
        return toSafeInt(this, value, defaultValue)
    }

    override fun toStringFormat(o: Any?, defaultValue: String): String {
        return toStringOrDefault(this, o, defaultValue)
    }

    override fun toStringFormat(value: String?, defaultValue: String): String {
        return nullToEmpty(this, value, defaultValue)
    }

    open fun isViewVisible(view: View): Boolean {
        return isVisible(this, view)
    }

    open fun showToast(strId: Int) {
        requireBaseActivity().showToast(strId)
    }

    /** 显示请求错误；默认以 Toast 提示，页面可改写 */
    open fun showError(errMsg: String?) {
        // Resolves to the String? overload, so the message reaches the host activity's toast.
        showToast(errMsg)
    }

    open fun showToast(msg: String?) {
        requireBaseActivity().showToast(msg)
    }

    open fun applyTopTabStyle(button: RadioButton) {
        styleTopTab(this, button)
    }

    open fun formatDate(date: Date, format: String): String {
        return formatDateWith(date, format)
    }

    open fun showWaitDialog(message: String) {
        requireBaseActivity().showWaitDialog(message)
    }

    open fun showWaitDialog(isCancel: Boolean) {
        requireBaseActivity().showWaitDialog(isCancel)
    }

    open fun showWaitDialog(message: String, isCancel: Boolean) {
        requireBaseActivity().showWaitDialog(message, isCancel)
    }
}
