/*
 * Starts a bare activity whose one job is to show the update dialog fragment. show stores the
 * update and prompt entities in companion fields, then starts the activity. On first creation the
 * activity hands those fields to a new fragment; on recreation the fragment manager restores the
 * earlier one.
 */
package com.calvirex.module_base.common.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import b.t.b.f.g.b_2
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity

/**
 * 版本更新提示页：只承载 MyUpdateDialogFragment，对话框关闭时一起关闭。
 * What to show is handed over in static fields, as XUpdate does for its prompt activity.
 */
class MyUpdateDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, so a second dialog is not stacked on the restored one.
        if (savedInstanceState == null) {
            MyUpdateDialogFragment().apply {
                updateEntity = sUpdateEntity
                promptEntity = sPromptEntity
            }.show(supportFragmentManager, "update_dialog")
        }
    }

    companion object {
        private var sUpdateEntity: UpdateEntity? = null
        private var sPromptEntity: PromptEntity? = null

        @JvmStatic
        fun show(context: Context, updateEntity: UpdateEntity, prompterProxy: b_2, promptEntity: PromptEntity) {
            sUpdateEntity = updateEntity
            sPromptEntity = promptEntity
            val intent = Intent(context, MyUpdateDialogActivity::class.java)
            // Starting an activity from a context that is not an Activity needs a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
