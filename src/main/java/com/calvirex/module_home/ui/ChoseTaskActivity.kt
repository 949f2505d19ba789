/*
 * Shows a project's task templates as expanded sections of modules and sends the user's selection
 * through the presenter. onCreate asks the presenter for the list. getTaskList rebuilds the
 * sections and stores the templates, which the confirm button later passes to checkUserSelected.
 * saveSuccess then closes with RESULT_OK. Custom entries are written in a child screen: the
 * LinearLayout to update arrives first over the CUSTOM_ADD_ITEM or CUSTOM_EDIT_ITEM event and is
 * kept in a field until onActivityResult returns the text.
 */
package com.calvirex.module_home.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.model.ItemTriple
import app.model.StateItem
import com.calvirex.module_base.bean.TaskFieldBean
import com.calvirex.module_base.bean.TaskListBean
import com.calvirex.module_base.bean.TaskModularBean
import com.calvirex.module_base.bean.TaskStandardsInfoBean
import com.calvirex.module_base.common.CommonChosenActivity
import com.calvirex.module_home.R
import com.calvirex.module_home.adapter.ChoseTaskAdapter
import com.calvirex.module_home.mvp.contract.ChoseTaskContract
import com.calvirex.module_home.mvp.presenter.ChoseTaskPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.kotlin.throttleClick
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import kotlinx.android.synthetic.main.activity_chose_task.*

/**
 * 选择任务模块
 */
class ChoseTaskActivity : CommonChosenActivity<ChoseTaskContract.View, ChoseTaskPresenter, TaskModularBean>(), ChoseTaskContract.View {


    // These hold the last layouts received from the event bus and stay set between results, so a
    // later 342 or 343 result applies to the most recently posted layout.
    private var addItemLayout: LinearLayout? = null
    private var editItemLayout: LinearLayout? = null
    override val orderId: String by lazy {
        intent.getStringExtra("EXTRA_ORDER_ID").formatString()
    }
    override val projectId: String by lazy {
        intent.getStringExtra("EXTRA_PROJECT_ID").formatString()
    }
    override val milepostId: String by lazy {
        intent.getStringExtra("EXTRA_MILEPOST_ID").formatString()
    }
    // Null until getTaskList delivers data, so the confirm button does nothing before then.
    private var templates: ArrayList<TaskListBean>? = null
    var mileposts: ArrayList<TaskFieldBean>? = null
    private val mAddItemObserver = Observer<LinearLayout> {
        addItemLayout = it
    }
    private val mEditItemObserver = Observer<LinearLayout> {
        editItemLayout = it
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_chose_task
    }


    override fun initView(rootView: View) {
        setStatusBarDark()
        /**顶部标题*/
        top_bar.run {
            setTitle("选择任务")
            addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(throttleClick(200L) {
                finish()
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
            })
        }
        /**选择数据后的提交*/
        findViewById<QMUIRoundButton>(R.id.btn_save).run {
            setText("确认")
            setOnClickListener(throttleClick(200L) {
                templates?.let { presenter?.checkUserSelected(it) }
            })
        }
        // Must be non-null before getTaskList runs, because that method appends to it through !!.
        mileposts = arrayListOf()
        super.initView(rootView)

    }

    override fun createAdapter(): QMUIStickySectionAdapter<StateItem, ItemTriple, QMUIStickySectionAdapter.ViewHolder> {
        return ChoseTaskAdapter(R.layout.item_chose_task, R.layout.item_task_header)
    }

    override fun isStickySection(): Boolean {
        return false
    }

    // The header text is whatever the caller passes, and contents are labelled by index: three
    // modules give item 0, item 1 and item 2, each carrying its bean in the last slot.
    fun buildSection(headerText: String, expand: Boolean, taskList: List<TaskModularBean>): QMUISection<StateItem, ItemTriple> {
        val header = StateItem(headerText)
        val contents = mutableListOf<ItemTriple>()
        for (j in taskList.indices) {
            contents.add(ItemTriple("item $j", "", "", taskList[j]))
        }
        // Marks that no further items are to be loaded after this section's contents.
        return QMUISection(header, contents, expand).also { it.setExistAfterDataToLoad(false) }
    }

    companion object {
        fun startForResult(ctx: Activity, milepostId: String, orderId: String, projectId: String) {
            // Callers must match request code 311 in their own onActivityResult.
            ctx.startActivityForResult(Intent(ctx, ChoseTaskActivity::class.java)
                    .putExtra("EXTRA_MILEPOST_ID", milepostId)
                    .putExtra("EXTRA_ORDER_ID", orderId)
                    .putExtra("EXTRA_PROJECT_ID", projectId), 311)
        }
    }

    /**任务列表数据返回*/
    override fun getTaskList(responseInfo: TaskStandardsInfoBean?) {
        // Sections are rebuilt from scratch on each response; a null response leaves the list
        // empty.
        items.clear()
        responseInfo?.run {
            this@ChoseTaskActivity.templates = templates
            // Inside run, the unqualified mileposts and templates resolve to the response's
            // properties. The response's mileposts are appended to the activity's list, which is
            // not cleared here.
            mileposts?.let { this@ChoseTaskActivity.mileposts!!.addAll(it) }
            templates?.forEach {
                // Each template's JSON string becomes the header text, and its modules, or an
                // empty list, become the section contents.
                items.add(buildSection(it.toJson(), true, it.modulars ?: emptyList()))
            }
        }
        sectionAdapter?.setData(items, false)
        sectionAdapter?.notifyDataSetChanged()
    }

    /**
     * 保存模块数据成功
     */
    override fun saveSuccess(responseInfo: String?) {
        setResult(Activity.RESULT_OK)
        finish()
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child screen changes nothing; both request codes read the text from
        // EXTRA_TASK_EXPIRE.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            342 -> {
                val stringExtra = data?.getStringExtra("EXTRA_TASK_EXPIRE").formatString()
                // Adding goes through the presenter with the stored layout, which is still null if
                // no CUSTOM_ADD_ITEM event has arrived.
                presenter?.addCustomItemInfo(addItemLayout, stringExtra)
            }
            343 -> {
                val stringExtra = data?.getStringExtra("EXTRA_TASK_EXPIRE").formatString()
                // Editing only rewrites tv_custom_info in the stored layout; no presenter call is
                // made, and a null layout is skipped.
                editItemLayout?.findViewById<TextView>(R.id.tv_custom_info)?.text = stringExtra
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.requestTaskList()
        // observeForever ignores the lifecycle, so the observers are kept in fields and the same
        // instances are removed in onDestroy.
        LiveEventBus.get("CUSTOM_ADD_ITEM", LinearLayout::class.java).observeForever(mAddItemObserver)
        LiveEventBus.get("CUSTOM_EDIT_ITEM", LinearLayout::class.java).observeForever(mEditItemObserver)
    }

    override fun onDestroy() {
        LiveEventBus.get("CUSTOM_ADD_ITEM", LinearLayout::class.java).removeObserver(mAddItemObserver)
        LiveEventBus.get("CUSTOM_EDIT_ITEM", LinearLayout::class.java).removeObserver(mEditItemObserver)
        super.onDestroy()
    }


    override fun showError(errMsg: String?) {
        errMsg.showToastDefault()
    }
}
