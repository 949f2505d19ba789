/*
 * Lets the user type or edit one task description of up to 50 characters and hands it back to the
 * launching screen. The starting text comes from the EXTRA_EDIT_INFO extra, and whether it is
 * empty picks the add or edit title. Confirm rejects empty text with a toast. Otherwise it sets
 * RESULT_OK with the text under EXTRA_TASK_EXPIRE and closes. Back and cancel close without
 * setting a result, so the caller receives the default cancelled result.
 */
package com.calvirex.module_home.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.cache.TextLengthWatcher
import com.calvirex.module_base.base.BaseMvpActivity
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.AddCustomTaskContract
import com.calvirex.module_home.mvp.presenter.AddCustomTaskPresenter
import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import kotlinx.android.synthetic.main.activity_add_customtask.*
import org.jetbrains.anko.dip
import app.format.color
import app.format.colorList

/**
 * 自定义添加任务界面
 */
class AddCustomTaskInfoActivity : BaseMvpActivity<AddCustomTaskContract.View, AddCustomTaskPresenter>(), AddCustomTaskContract.View {

    /**
     * Read lazily on first use in initView; a non-empty value means an existing task is being
     * edited.
     */
    private val editInfo by lazy {
        intent.getStringExtra("EXTRA_EDIT_INFO").formatString()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_customtask
    }


    override fun initView(rootView: View) {
        setStatusBarDark()
        /**顶部标题*/
        top_bar.run {
            setTitle(if (editInfo.isNotEmpty()) "修改任务" else "添加任务")
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(throttleClick(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        et_custom_expire.setText(editInfo)
        /**限制输入长度*/
        et_custom_expire.setNormalFilterLength(50)
        // The filter and this counter watcher both use 50; change them together so the count shown
        // matches the allowed length.
        et_custom_expire.addTextChangedListener(TextLengthWatcher(tv_input_count, 50))
        /**取消按钮*/
        findViewById<QMUIRoundButton>(R.id.btn_no).run {
            setText("取消")
            setTextColor(color(mActivity, R.color.color_2f79f5))
            /** 设置背景色 */
            setBgData(colorList(mActivity, R.color.btn_white))
            /** 设置描边色 */
            setStrokeData(dip(1), colorList(mActivity, R.color.stroke_2f79f5))
            setOnClickListener(throttleClick(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        /**确认按钮*/
        findViewById<QMUIRoundButton>(R.id.btn_yes).run {
            setText("确认")
            setOnClickListener(throttleClick(200L) {
                // The normalized text, not the raw field, is both checked for emptiness and
                // returned, so what counts as empty is decided by toStringFormatWrap.
                val toStringFormatWrap = et_custom_expire.text.toStringFormatWrap()
                if (toStringFormatWrap.isEmpty()) "任务描述不能为空".showToastDefault()
                else {
                    val intent = Intent().putExtra("EXTRA_TASK_EXPIRE", toStringFormatWrap)
                    // The result must be set before finish so it reaches the caller's
                    // onActivityResult; ChoseTaskActivity reads EXTRA_TASK_EXPIRE for request
                    // codes 342 and 343.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)

                }
            })
        }
    }

    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }
}
