package app.util

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.storage.InputUtils
import java.util.Date

// Receiver forms of AppUtils' view helpers for screens that aren't a BaseActivity (which has its
// own members of these names).

fun View.viewGone() = AppUtils.viewGone(this)

fun View.viewShow() = AppUtils.viewShow(this)

fun View.gone() = AppUtils.viewGone(this)

fun View.visible() = AppUtils.viewShow(this)

fun View.showView() = AppUtils.viewShow(this)

fun View.hideView() = AppUtils.hideView(this)

fun EditText.setNormalFilterLength(maxLength: Int) = AppUtils.setMaxLength(this, maxLength)

fun TextView.compoundDrawableStart(resourceId: Int) = AppUtils.setDrawableStart(InputUtils, this, resourceId)

fun Date.toFmt(fmt: String): String = AppUtils.formatDateWith(this, fmt)
