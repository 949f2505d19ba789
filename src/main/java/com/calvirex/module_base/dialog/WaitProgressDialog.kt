/*
 * Builds a wait dialog from the wait-progress layout on first use and shows it, where setup
 * creates the Dialog at most once and show reuses it.
 */
package com.calvirex.module_base.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.calvirex.module_base.R
import app.cache.SharedHolder

/**
 * description：进度条弹窗
 */
class WaitProgressDialog(val mContext: Context) {
    var dialog: Dialog? = null
    private var tipsView: TextView? = null

    fun setup(tips: String, cancelable: Boolean) {
        // Only the first call builds the dialog, so tips and cancelable passed on later calls are
        // ignored.
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.DialogStyle)
            val inflater = LayoutInflater.from(mContext)
            if (SharedHolder.config == null) {
                throw NullPointerException(
                    "IUiCoreProxy is null, plase use setUiCoreProxy(setUiCoreProxy iUiCoreProxy) method in somewhere"
                )
            }
            val view = inflater.inflate(R.layout.dialog_wait_progressbar, null)
            dialog!!.setContentView(view)
            // The tips TextView is found by its tag "tv_tips" rather than by an id.
            val tag = view.findViewWithTag<TextView>("tv_tips").also { tipsView = it }
            tag.text = tips
            dialog!!.setCancelable(cancelable)
            // Touching outside never dismisses the dialog, so cancelable only governs the back
            // key.
            dialog!!.setCanceledOnTouchOutside(false)
        }

    }

    fun show(tips: String, cancelable: Boolean) {
        setup(tips, cancelable)
        dialog!!.show()
    }
}
