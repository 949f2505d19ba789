/*
 * Loads a milepost's task list, builds editable custom-task rows and saves the chosen fields
 * through the activity that is the view. requestTaskList and saveMoilepostInfo follow the same
 * pattern: show a wait dialog, run the request in launchRequest, pass the result or error to the
 * view, and hide the dialog in the fourth block. addCustomItemInfo inflates one row, wires its
 * time pickers and its edit and delete actions, then fills it from an existing field.
 * checkUserSelected gathers the loaded fields and the custom rows into one request and sends it
 * through saveMoilepostInfo.
 */
package com.calvirex.module_home.mvp.presenter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.DialogHelper
import app.network.ApiServiceFactory
import app.util.AppUtils.showToastDefault
import app.util.clickWithIntervalTime
import app.storage.DebouncedClickListener
import com.calvirex.module_base.bean.TaskFieldBean
import com.calvirex.module_base.bean.TaskListBean
import com.calvirex.module_base.bean.TaskSaveRequestBean
import com.calvirex.module_home.R
import com.calvirex.module_home.mvp.contract.ChoseTaskContract
import com.calvirex.module_home.ui.AddCustomTaskInfoActivity
import com.calvirex.module_home.ui.ChoseTaskActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.util.toFmt

class ChoseTaskPresenter : ChoseTaskContract.Presenter() {
    override fun requestTaskList() {
        getView()?.showWaitDialog()
        launchRequest(
            {
                // The ids are read from the view when the request block runs, so the view must
                // still be attached then or the non-null assertions throw.
                ApiServiceFactory.apiService().getExhibition(
                    getView()!!.orderId,
                    getView()!!.milepostId,
                    getView()!!.projectId
                ).await()
            },
            {
                getView()?.getTaskList(it)
            },
            {
                getView()?.showError(it)
            },
            {
                getView()?.hideWaitDialog()
            }
        )
    }


    override fun saveMoilepostInfo(json: String) {
        getView()?.showWaitDialog()
        // The JSON string is wrapped once here with a UTF-8 JSON media type, so the request block
        // only sends the prepared body.
        val body = json.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
        launchRequest(
            {
                ApiServiceFactory.apiService().saveExhibition(body).await()
            },
            {
                getView()?.saveSuccess(it)
            },
            {
                getView()?.showError(it)
            },
            {
                getView()?.hideWaitDialog()
            }
        )
    }

    fun addCustomItemInfo(
        contentView: View?,
        mTaskExpire: String,
        mTaskFieldBean: TaskFieldBean? = null
    ) {
        // The row is inflated with the activity as context and no parent. It is attached to
        // contentView only at the end, after all its listeners are set.
        val customInfoItem = View.inflate(getView() as ChoseTaskActivity, R.layout.task_custom_info, null)
        //the item keeps its container so that delete can remove it
        customInfoItem.tag = contentView as LinearLayout

        //里程碑开始时间
        customInfoItem.apply {
            findViewById<TextView>(R.id.tv_custom_start).clickWithIntervalTime(
                onClick = {
                    DialogHelper.createTimePickerInWindow(
                        getView() as ChoseTaskActivity,
                        { date, _ ->
                            val startTime = this@ChoseTaskPresenter.allTrim(
                                findViewById<TextView>(R.id.tv_custom_end).text
                            )
                            // The zero-padded, fixed-width format makes plain string order match
                            // time order. For example, "09:00" sorts before "10:00" on the same
                            // day.
                            val nextTime = date.toFmt("yyyy年MM月dd日 HH:mm")

                            // startTime actually holds the end field's text. A new start is
                            // rejected only when an end is already set and lies before it. An
                            // empty end allows any start, and a start equal to the end is
                            // accepted.
                            if (startTime.isNotEmpty() && startTime < nextTime) {
                                this@ChoseTaskPresenter.showToastDefault("开始时间不能大于结束时间")
                            } else {
                                (it as TextView).text = nextTime
                            }
                        },
                        booleanArrayOf(true, true, true, true, true, false),
                        it,
                        "开始时间"
                    )?.show()
                }
            )

            //结束时间
            findViewById<TextView>(R.id.tv_custom_end).clickWithIntervalTime(onClick = {
                DialogHelper.createTimePickerInWindow(getView() as ChoseTaskActivity, { date, _ ->
                    val startTime = this@ChoseTaskPresenter.allTrim(
                        findViewById<TextView>(R.id.tv_custom_start).text
                    )
                    val nextTime = date.toFmt("yyyy年MM月dd日 HH:mm")

                    // This mirrors the start picker. Here startTime is the start field's text, and
                    // a new end is rejected only if it falls before a start that is already set.
                    if (startTime.isNotEmpty() && startTime > nextTime) {
                        this@ChoseTaskPresenter.showToastDefault("结束时间不能小于开始时间")
                    } else {
                        (it as TextView).text = nextTime
                    }
                },
                    booleanArrayOf(true, true, true, true, true, false),
                    it,
                    "结束时间"
                )?.show()


            })

            // The mTaskExpire text is only a first value. A non-null mTaskFieldBean overwrites the
            // description below.
            if (mTaskExpire.isNotEmpty()) {
                this.findViewById<TextView>(R.id.tv_custom_info).text = mTaskExpire
            }

            //事件
            setOnClickListener(DebouncedClickListener(200L) {
                //item edit
                LiveEventBus.get("CUSTOM_EDIT_ITEM", View::class.java)
                    .post(findViewById<QMUIRoundLinearLayout>(R.id.ll_task_container))
                // The row's ll_task_container is posted on the bus first, then the editor opens
                // with the trimmed current description.
                val activity = getView() as ChoseTaskActivity
                val info = this@ChoseTaskPresenter.allTrim(findViewById<TextView>(R.id.tv_custom_info).text)
                //343 is the request code for editing the custom info
                activity.startActivityForResult(
                    Intent(activity, AddCustomTaskInfoActivity::class.java)
                        .putExtra("EXTRA_EDIT_INFO", info),
                    343
                )

            })
            //delet
            this.findViewById<ImageView>(R.id.iv_custom_delete).apply {
                // The delete icon stores the row in its tag, and the row stores its container in
                // its own tag. The click follows both tags to remove this row from the layout it
                // was added to.
                this.tag = customInfoItem
                this.setOnClickListener(DebouncedClickListener(200L) {
                    val item = this.tag as View
                    (item.tag as LinearLayout).removeView(item)
                })
            }

            // When an existing field is given, its description, end and start replace whatever the
            // row showed.
            mTaskFieldBean?.let {
                this.findViewById<TextView>(R.id.tv_custom_info).text =
                        this@ChoseTaskPresenter.format(it.taskDescription)
                this.findViewById<TextView>(R.id.tv_custom_end).text =
                        this@ChoseTaskPresenter.format(it.endTime)
                this.findViewById<TextView>(R.id.tv_custom_start).text =
                        this@ChoseTaskPresenter.format(it.startTime)
            }

        }

        // contentView must be a non-null LinearLayout, because the cast when setting the tag
        // throws otherwise. That cast also lets addView be called here.
        contentView.addView(customInfoItem)
    }


    fun checkUserSelected(mTaskList: ArrayList<TaskListBean>) {
        val activity = getView() as ChoseTaskActivity
        activity.apply {
            val selectedUserList = arrayListOf<TaskFieldBean>()
            // Only fields with isMilepostUse equal to 2 are taken from the loaded list, module by
            // module. Null module or field lists are skipped.
            mTaskList.forEach { taskBean ->
                taskBean.modulars?.forEach { modularBean ->
                    modularBean.fields?.filter {
                        // Only fields whose isMilepostUse equals 2 are sent from the loaded task
                        // list. Custom rows below are added with isMilepostUse = 1.
                        it.isMilepostUse == 2
                    }?.let { nextList ->
                        if (nextList.isNotEmpty()) {
                            selectedUserList.addAll(nextList)
                        }
                    }
                }
            }

            this.findViewById<LinearLayout>(R.id.ll_custom_content)?.apply {
                // Each child row of ll_custom_content becomes one field with isMilepostUse set to
                // 1. Its texts are trimmed, and empty strings are kept as they are.
                repeat(this.childCount) {
                    this.getChildAt(it)?.let {
                        selectedUserList.add(
                            TaskFieldBean(
                                endTime = activity.allTrim(it.findViewById<TextView>(R.id.tv_custom_end).text),
                                isMilepostUse = 1,
                                startTime = activity.allTrim(
                                    it.findViewById<TextView>(R.id.tv_custom_start).text
                                ),
                                taskDescription = activity.allTrim(
                                    it.findViewById<TextView>(R.id.tv_custom_info).text
                                )
                            )
                        )
                    }
                }
            }

            //save
            if (selectedUserList.isEmpty()) {
                // The toast appears, and nothing is sent, when no loaded field has isMilepostUse 2
                // and there are no custom rows.
                showToastDefault("任务内容不能为空")
            } else {
                // The milepost, order and project ids come from the activity, the same values used
                // by requestTaskList.
                val json = TaskSaveRequestBean(
                    milepostId = milepostId,
                    orderId = orderId,
                    projectId = projectId,
                    fields = selectedUserList
                ).toJson()

                // The save goes through saveMoilepostInfo, so it shows the same wait dialog and
                // reports success through saveSuccess.
                saveMoilepostInfo(json)
            }

        }
    }

}
