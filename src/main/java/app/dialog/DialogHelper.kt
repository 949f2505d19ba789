/*
 * Groups factory methods for the app's dialogs: confirm popups built from a caller's layout,
 * date-time pickers from the pickerview library, and a small loading dialog. The two picker
 * methods share every style setting. They differ in where the picker is attached, either to a
 * given ViewGroup or to the Activity content frame found from ctx, and only the first presets the
 * date. Both pass the caller's selectView, not the picker's own view, to the callback. instance
 * returns the object itself, so calls through it and direct calls reach the same methods.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import common.util.ViewUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.calvirex.module_base.R
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object DialogHelper {
    val point = Point()

    /** Callers reach this object through instance as well. */
    val instance: DialogHelper get() = this

    /**
     * A null or empty content keeps the text from the layout. The view must contain
     * tv_notify_content, btn_cancel and btn_save. In both handlers popup.dismiss() runs before the
     * caller's callback.
     */
    fun createConfirmPopup(
        mContext: Context,
        centerContentView: View,
        content: String?,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ): QMUIFullScreenPopup {
        val popup = QMUIFullScreenPopup(mContext)
        popup.addView(centerContentView)
        if (!content.isNullOrEmpty()) {
            centerContentView.findViewById<TextView>(R.id.tv_notify_content).text = content
        }
        ViewUtils.throttleClick(centerContentView.findViewById(R.id.btn_cancel), block = {
            popup.dismiss();
            onCancel();
        });
        ViewUtils.throttleClick(centerContentView.findViewById(R.id.btn_save), block = {
            popup.dismiss();
            onConfirm();
        });
        return popup
    }

    /**
     * A tip popup is a confirm popup under another name, with the same layout requirements and the
     * same order of handlers.
     */
    fun createTipPopup(
        mContext: Context,
        centerContentView: View,
        content: String?,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ): QMUIFullScreenPopup = createConfirmPopup(mContext, centerContentView, content, onCancel, onConfirm)

    /**
     * Builds the picker but does not show it; the picker is attached inside mDecorView.
     */
    fun createTimePicker(
        ctx: Context,
        callback: (Date, View) -> Unit,
        bools: BooleanArray,
        selectView: View,
        title: String,
        mDecorView: ViewGroup
    ): TimePickerView {
        return TimePickerBuilder(ctx, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                // The library's v is ignored; the callback gets selectView, so it learns which of
                // the caller's views the date belongs to.
                callback.invoke(date, selectView)
            }
        }).apply {
            setTitleText(title)

            // 顶部标题
            setTitleColor(Color.parseColor("#333333"))
            setTitleSize(16) //顶部标题字体大小

            //是否显示时间
            setType(bools.toList().toBooleanArray())

            setLabel("年", "月", "日", "时", "分", "秒")

            // 点击空域是否关闭
            setOutSideCancelable(false)

            // The picker opens on the current moment; the locale is passed only to Calendar, while
            // the column labels come from setLabel.
            setDate(Calendar.getInstance(Locale.CHINA))

            // 取消按钮颜色
            setCancelColor(Color.parseColor("#666666"))
            // 确定按钮颜色
            setSubmitColor(Color.parseColor("#4bb66c"))
            // 分割线颜色
            setDividerColor(Color.parseColor("#ebedf2"))

            // 选中时文字颜色
            setTextColorCenter(Color.parseColor("#2f79f5"))
            // 未选中时文字颜色
            setTextColorOut(Color.parseColor("#666666"))
            // 文字大小
            setContentTextSize(16)
            //行间距
            setLineSpacingMultiplier(2.0f)
            setDecorView(mDecorView)
        }.build()
    }

    /** createTimePicker with the columns given one by one. */
    fun build21DefaultTimePicker(
        ctx: Context,
        callback: (Date, View) -> Unit,
        vararg bools: Boolean,
        view: View,
        title: String,
        root: ViewGroup
    ): TimePickerView? = createTimePicker(ctx, callback, bools, view, title, root)

    /**
     * Builds the same styled picker as createTimePicker, without a preset date. ctx must be an
     * Activity, because the picker is attached to that Activity's android.R.id.content frame.
     */
    fun createTimePickerInWindow(
        ctx: Context,
        callback: (Date, View) -> Unit,
        bools: BooleanArray,
        selectView: View,
        title: String,
    ): TimePickerView {
        return TimePickerBuilder(ctx, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                callback.invoke(date, selectView)
            }
        }).run {
            setTitleText(title)

            // 顶部标题
            setTitleColor(Color.parseColor("#333333"))
            setTitleSize(16) //顶部标题字体大小

            //是否显示时间
            setType(bools.toList().toBooleanArray())

            setLabel("年", "月", "日", "时", "分", "秒")

            // 点击空域是否关闭
            setOutSideCancelable(false)

            // 取消按钮颜色
            setCancelColor(Color.parseColor("#666666"))
            // 确定按钮颜色
            setSubmitColor(Color.parseColor("#4bb66c"))
            // 分割线颜色
            setDividerColor(Color.parseColor("#ebedf2"))

            // 选中时文字颜色
            setTextColorCenter(Color.parseColor("#2f79f5"))
            // 未选中时文字颜色
            setTextColorOut(Color.parseColor("#666666"))
            // 文字大小
            setContentTextSize(16)
            //行间距
            setLineSpacingMultiplier(2.0f)

            // A context that is not an Activity throws ClassCastException here, before build runs.
            val activity: Activity = ctx as Activity
            setDecorView(
                activity.window
                    .decorView
                    .findViewById(android.R.id.content)
            )
        }.build()
    }

    /**
     * Inflates dialog_loading with the LoadingDialog style; loadingText fills tv_loading, and
     * cancelable decides whether the user can cancel the dialog.
     */
    class LoadingDialog(ctx: Activity, loadingText: String, cancelable: Boolean) :
        LayoutDialog(ctx, R.style.LoadingDialog, R.layout.dialog_loading) {
        private val activity: Activity = ctx

        init {
            contentView.findViewById<TextView>(R.id.tv_loading).text = loadingText
            // A dim amount of 0 keeps the screen behind the dialog at full brightness while
            // loading shows.
            window?.setDimAmount(0f)
            setCancelable(cancelable)
        }
    }


}
