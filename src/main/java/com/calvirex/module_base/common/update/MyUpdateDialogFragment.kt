/*
 * Builds an alert dialog from the update entity. onCreateDialog falls back to the saved entities
 * when the fields are empty, and to a blank UpdateEntity when there are none. onSaveInstanceState
 * writes the entities back. Each close passes through onDismiss, which finishes the host activity
 * and posts the close event unless the update is forced.
 */
package com.calvirex.module_base.common.update

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.update.UpdateKeyListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity

/**
 * 版本更新对话框。“立即升级”用下载地址打开浏览器；非强制更新可以取消，取消时发出 UPDATE_PROMPT_CLOSE，
 * so the splash screen goes on. A forced update can't be dismissed with Back (UpdateKeyListener)
 * or by touching outside.
 */
class MyUpdateDialogFragment : DialogFragment() {
    @JvmField
    var updateEntity: UpdateEntity? = null
    @JvmField
    var promptEntity: PromptEntity? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (updateEntity == null) updateEntity = savedInstanceState?.getParcelable<UpdateEntity>("update_entity")
        if (promptEntity == null) promptEntity = savedInstanceState?.getParcelable<PromptEntity>("prompt_entity")
        val entity = updateEntity ?: UpdateEntity()
        // A forced update cannot be cancelled, and it gets no negative button below.
        isCancelable = !entity.isForce
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("是否升级到${entity.versionName}版本？")
            .setMessage(entity.updateContent)
            .setPositiveButton("立即升级") { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(entity.downloadUrl)))
            }
        if (!entity.isForce) {
            builder.setNegativeButton("以后再说", null)
        }
        val dialog = builder.create()
        // A touch outside never closes the dialog, forced or not.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(UpdateKeyListener(this))
        // 0 means no theme color, and the default button colors are kept.
        val themeColor = promptEntity?.themeColor ?: 0
        if (themeColor != 0) {
            // The buttons exist only once the dialog is shown, hence the show listener; the
            // negative button is null for a forced update, hence the safe call.
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(themeColor)
            }
        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        updateEntity?.let { outState.putParcelable("update_entity", it) }
        promptEntity?.let { outState.putParcelable("prompt_entity", it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A null entity counts as not forced, so the event is posted then too.
        if (updateEntity?.isForce != true) {
            LiveEventBus.get("UPDATE_PROMPT_CLOSE", Int::class.java).post(0)
        }
        // Any button press also dismisses the dialog, so this runs after "立即升级" as well.
        activity?.finish()
    }
}
