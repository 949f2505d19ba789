/*
 * Binds a sticky-section task picker for ChoseTaskActivity, where each section header carries a
 * template as JSON and each item is a module listing task fields. Every field row gets a check box
 * and start and end time texts whose pickers open only while the box is ticked. The box, the time
 * texts and the click listener share state through view tags: the row view and its TaskFieldBean.
 * One custom item lists the activity's mileposts and opens AddCustomTaskInfoActivity to add more,
 * after posting its container on the event bus.
 */
package com.calvirex.module_home.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.DialogHelper
import app.cache.GlideImageEngine
import app.model.ItemTriple
import app.model.StateItem
import task.adapter.timepick.TaskEndTimePicker
import task.adapter.timepick.TaskStartTimePicker
import app.util.AppUtils.formatString
import app.util.AppUtils.showToastDefault
import app.storage.DebouncedClickListener
import com.qmuiteam.qmui.widget.section.QMUISection as ListItem
import com.calvirex.module_base.adapter.BaseChosenSectionAdapter
import com.calvirex.module_base.bean.TaskFieldBean
import com.calvirex.module_base.bean.TaskListBean
import com.calvirex.module_base.bean.TaskModularBean
import com.calvirex.module_home.R
import com.calvirex.module_home.ui.AddCustomTaskInfoActivity
import com.calvirex.module_home.ui.ChoseTaskActivity
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

/**
 * Section adapter whose item and header layout ids are passed through to BaseChosenSectionAdapter;
 * row state lives in the beans and view tags, not in adapter fields.
 */
class ChoseTaskAdapter(itemViewResId: Int, headerId: Int) : BaseChosenSectionAdapter(itemViewResId, headerId) {

    override fun onBindCustomItem(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: ListItem<StateItem, ItemTriple>?, index: Int) {
        // Only index -2 has a layout of its own (see onCreateCustomItemViewHolder); the other
        // custom indexes bind to an empty View and are left untouched here.
        if (index == -2) {
            val itemView = holder.itemView
            val containLayout = itemView.findViewById<LinearLayout>(R.id.ll_custom_content)
            // Holders are reused, so old rows are cleared first; otherwise each rebind would
            // append the mileposts again.
            containLayout.removeAllViews()
            val context = itemView.context as ChoseTaskActivity
            // A null milepost list adds no rows, and the add button below is still wired.
            val customTemplate = context.mileposts
            customTemplate?.forEach {
                context.presenter?.addCustomItemInfo(containLayout, "", it)
            }

            val addButton = itemView.findViewById<QMUIRoundButton>(R.id.btn_add_custom)
            addButton.typeface = Typeface.DEFAULT
            addButton.setOnClickListener(DebouncedClickListener(200L) {
                // The container is posted before the activity starts, so observers of this key get
                // the layout that new entries belong in; the result returns to the activity's
                // onActivityResult under request code 342.
                LiveEventBus.get("CUSTOM_ADD_ITEM", View::class.java).post(containLayout)
                val activity = itemView.context as Activity
                //启动Activity
                activity.startActivityForResult(Intent(activity, AddCustomTaskInfoActivity::class.java), 342)
            })

        }
    }

    /**
     * The header name is parsed as a TaskListBean JSON on every bind; malformed JSON makes Gson
     * throw.
     */
    override fun onBindSectionHeader(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: ListItem<StateItem, ItemTriple>) {
        val itemView = holder.itemView
        val header = section.header
        val name = header.name
        val gson = Gson()
        val headerBean = gson.fromJson(name, TaskListBean::class.java)
        itemView.findViewById<TextView>(R.id.tv_model_name).text = headerBean.templateName.toStringFormat("-")
        // the shared image engine, created on first use
        val imageEngine = GlideImageEngine.instance
        val context = itemView.context
        val templateImage = formatString(headerBean.deviceClassIcon)
        imageEngine.loadSmallImage(context, templateImage, itemView.findViewById<ImageView>(R.id.iv_template_img))

        val headerArrow = itemView.findViewById<ImageView>(R.id.iv_item_header)
        // A folded section shows the down arrow and an open one the up arrow; the icon is set here
        // on each bind, not in the click handler.
        headerArrow.setImageResource(if (section.isFold) R.mipmap.task_arrow_down else R.mipmap.task_arrow_up)
        headerArrow.setOnClickListener(DebouncedClickListener(200L) {
            // The position is read when the click happens rather than captured at bind time,
            // because sections may have moved since; it is negative once the holder is detached,
            // and the click is then ignored.
            val currentPosition = holder.adapterPosition
            if (currentPosition >= 0) {
                toggleFold(currentPosition, true)
            }
        })
    }


    /**
     * Builds one row per field of the module bean and rebuilds the rows on each bind, so row views
     * are never reused between beans.
     */
    override fun onBindSectionItem(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: ListItem<StateItem, ItemTriple>, itemIndex: Int) {
        val itemData = section.getItemAt(itemIndex)
        // The item's extra must be a TaskModularBean; any other type fails this cast.
        val bean = itemData.extra as TaskModularBean
        val itemView = holder.itemView

        // The first module in a section has no top gap, and each later one does, e.g. index 0
        // hides the space and index 1 shows it.
        itemView.findViewById<View>(R.id.top_space).visibility = if (itemIndex == 0) View.GONE else View.VISIBLE

        itemView.findViewById<TextView>(R.id.tv_module_name).text = bean.modularName.toStringFormat("-")
        val taskContentLayout = itemView.findViewById<LinearLayout>(R.id.ll_item_task)
        taskContentLayout.removeAllViews()
        bean.fields?.forEach {
            // Inflated with no parent and added to the container below.
            val inflate = View.inflate(itemView.context, R.layout.item_task_list, null)
            inflate?.apply {
                val cbChose = findViewById<CheckBox>(R.id.cb_chose_task)
                // isMilepostUse 1 locks the row with the box disabled, 2 shows it ticked, and any
                // other value shows it enabled and unticked.
                cbChose.isEnabled = it.isMilepostUse != 1
                cbChose.isChecked = it.isMilepostUse == 2
                // the row view and the field bean are read back by the click listener
                cbChose.setTag(R.id.first, inflate)
                cbChose.setTag(R.id.second, it)
                // TaskCheckChangeListener is run with the clicked check box as its argument.
                cbChose.setOnClickListener { TaskCheckChangeListener(it) }

                findViewById<TextView>(R.id.tv_task_title).text = it.fieldName.toStringFormat("-")
                findViewById<TextView>(R.id.tv_task_count).text = it.fieldValueAmount.toStringFormat("-")

                val tvStartTime: TextView = findViewById(R.id.tv_start_time)

                // The time text keeps a link to its row's check box, so the click handler can read
                // the tick state at click time, not at bind time.
                tvStartTime.setTag(R.id.first, findViewById<CheckBox>(R.id.cb_chose_task))
                tvStartTime.setTag(R.id.second, it)
                tvStartTime.text = this@ChoseTaskAdapter.formatString(it.startTime)
                tvStartTime.setOnClickListener(DebouncedClickListener(200L) {
                    // Here the lambda argument is the clicked time view, whose first tag is the
                    // row's check box.
                    val canSelect = (it.getTag(R.id.first) as CheckBox).isChecked
                    // With the box unticked, a toast asks the user to tick the row first and no
                    // picker opens.
                    if (!canSelect) {
                        this@ChoseTaskAdapter.showToastDefault("请先勾选", false)
                    } else {
                        val pickerView = DialogHelper.createTimePickerInWindow(tvStartTime.context as ChoseTaskActivity, TaskStartTimePicker(StartTimePickerClick(tvStartTime, inflate, itemView, this@ChoseTaskAdapter), it), booleanArrayOf(true, true, true, true, true, false), it, "开始时间")
                        pickerView?.show()
                    }
                })


                val tvEndTime: TextView = findViewById(R.id.tv_end_time)

                tvEndTime.setTag(R.id.first, findViewById<CheckBox>(R.id.cb_chose_task))
                tvEndTime.setTag(R.id.second, it)
                tvEndTime.text = this@ChoseTaskAdapter.formatString(it.endTime)
                tvEndTime.setOnClickListener(DebouncedClickListener(200L) {
                    val canSelect = (it.getTag(R.id.first) as CheckBox).isChecked
                    if (!canSelect) {
                        this@ChoseTaskAdapter.showToastDefault("请先勾选", false)
                    } else {
                        val pickerView = DialogHelper.createTimePickerInWindow(tvEndTime.context as ChoseTaskActivity, TaskEndTimePicker(EndTimePickerClick(tvEndTime, inflate, itemView, this@ChoseTaskAdapter), it), booleanArrayOf(true, true, true, true, true, false), it, "结束时间")
                        pickerView?.show()
                    }
                })

                // The texts use the same lock rule as the check box: disabled only when
                // isMilepostUse is 1.
                findViewById<TextView>(R.id.tv_task_title).isEnabled = it.isMilepostUse != 1
                findViewById<TextView>(R.id.tv_task_count).isEnabled = it.isMilepostUse != 1
                findViewById<TextView>(R.id.tv_end_time).isEnabled = it.isMilepostUse != 1
                findViewById<TextView>(R.id.tv_start_time).isEnabled = it.isMilepostUse != 1
            }
            taskContentLayout.addView(inflate)
        }
    }

    override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, viewType: Int): QMUIStickySectionAdapter.ViewHolder {
        // only view type 2 has its own layout
        val itemLayout = if (viewType != 2) View(viewGroup.context) else View.inflate(viewGroup.context, R.layout.item_custom_task, null)
        return QMUIStickySectionAdapter.ViewHolder(itemLayout)
    }

    /**
     * The first argument is the custom item index; anything outside -1 to -4 gives -1.
     */
    override fun getCustomItemViewType(viewType: Int, index: Int): Int {
        // custom item indexes -1..-4 map to view types 1..4
        return when (viewType) {
            -1 -> 1
            -2 -> 2
            -3 -> 3
            -4 -> 4
            else -> -1
        }
    }

    /** What the start-time pick needs: the task row (with both time texts) and this adapter. */
    class StartTimePickerClick(timeView: TextView, val mTaskItemView: View, itemView: View, val adapter: ChoseTaskAdapter)

    /** What the end-time pick needs: the task row (with both time texts) and this adapter. */
    class EndTimePickerClick(timeView: TextView, val mTaskItemView: View, itemView: View, val adapter: ChoseTaskAdapter)

    /**
     * 勾选按钮点击监听
     */
    private object TaskCheckChangeListener : (View) -> Unit {
        /**
         * CheckBox toggles itself before it calls its click listener, so isChecked here is already
         * the new state.
         */
        override fun invoke(taskChoseBox: View) {
            val cb = taskChoseBox as CheckBox
            (cb.getTag(R.id.second) as TaskFieldBean).isMilepostUse = 2
            if (!cb.isChecked) {
                val tag = cb.getTag(R.id.first) as View
                tag.findViewById<TextView>(R.id.tv_start_time).text = ""
                tag.findViewById<TextView>(R.id.tv_end_time).text = ""
                (cb.getTag(R.id.second) as TaskFieldBean).isMilepostUse = 0
            }
        }

    }
}
